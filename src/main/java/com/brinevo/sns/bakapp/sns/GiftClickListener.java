/*
 * Click handler set on the gift images of gift trends; its onClick body is empty, so a tap on a
 * gift has no effect.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

/**
 * 礼物的点击监听
 * 
 */
final class GiftClickListener implements View.OnClickListener {
    final FriendsTrendsAdapter adapter;
    
    GiftClickListener(FriendsTrendsAdapter paramFriendsTrendsAdapter)
    {
        this.adapter = paramFriendsTrendsAdapter;
    }

    public final void onClick(View paramView) {
    }
}
