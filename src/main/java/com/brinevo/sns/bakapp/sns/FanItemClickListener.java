/*
 * Handles taps in the fans grid of RelationshipActivity. A position below six that holds an actual
 * fan opens that fan's detail page for result with request code 2. Any other position opens
 * MyFriendsActivity with the whole fans list and a title.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import java.io.Serializable;

/**
 * 粉丝
 */
final class FanItemClickListener implements AdapterView.OnItemClickListener
{
	final RelationshipActivity activity;
	
	FanItemClickListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    public final void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(activity, PersonalInfoDetailActivity.class);
        Bundle bundle = new Bundle();
        FriendInfo friendinfo = (FriendInfo)activity.fansGridView.getAdapter().getItem(i);
        // Example: with four fans, taps at 0 to 3 open details and a tap at 4 opens the full list.
        // With ten fans, only positions 0 to 5 open details.
        if(i < 6 && i < activity.fans.size())
        {
            bundle.putString("accountid", friendinfo.accountId);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 2);
        } else
        {
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("datalist", (Serializable)activity.fans);
            bundle1.putString("title", "\u6211\u7684\u7C89\u4E1D");
            ActivityLauncher.launch(activity, MyFriendsActivity.class, bundle1);
        }
    }
}
