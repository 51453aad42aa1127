/*
 * Handles taps in the friends grid of RelationshipActivity. A position below six that holds an
 * actual friend opens that friend's detail page for result with request code 2. Any other position
 * opens MyFriendsActivity with the whole friends list and a title.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.io.Serializable;

/**
 * 点击好友队列
 */
final class RelationFriendItemClickListener implements AdapterView.OnItemClickListener
{
	final RelationshipActivity activity;

	RelationFriendItemClickListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, PersonalInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        FriendInfo friendinfo = (FriendInfo)activity.friendsGridView.getAdapter().getItem(i);
        // Example: with three friends, taps at 0 to 2 open details and a tap at 3 opens the full
        // list. With ten friends, only 0 to 5 open details.
        if(i < 6 && i < activity.friends.size())
        {
            bundle.putString("accountid", friendinfo.accountId);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2);
        } else
        {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("datalist", (Serializable)activity.friends);
            bundle1.putString("title", "\u6211\u7684\u597D\u53CB");
            ActivityLauncher.launch(activity, MyFriendsActivity.class, bundle1);
        }
    }
}
