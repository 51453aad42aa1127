/*
 * Holds the widgets of one trends row so that recycled rows need no findViewById lookups. getView
 * fills these fields once when it inflates a row and stores the holder as the row's tag.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * 显示好友动态的ViewHolder
 */
public final class ViewHolder {
    NetworkImageView icon;
    TextView name, action1, action2, action3,timeAndWhere,pictureComment;
    RelativeLayout giftContent,pictureContent;
    NetworkImageView gift;
    NetworkImageView picture;
    /**
     * Back-reference to the adapter, set at construction and never changed.
     */
    final FriendsTrendsAdapter adapter;
    public ViewHolder(FriendsTrendsAdapter paramFriendsTrendsAdapter){
        adapter = paramFriendsTrendsAdapter;
    }
}
