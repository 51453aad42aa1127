/*
 * Routes clicks from the footer tabs and the title's right button of RelationshipActivity by view
 * id. Each of the four footer targets starts its activity, finishes this one and calls
 * overridePendingTransition(0, 0), so the relationship screen is replaced rather than stacked and
 * the switch has no animation. Ids not listed do nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * 切换页面监听
 */
final class RelationshipNavClickListener implements View.OnClickListener
{
	final RelationshipActivity activity;

	RelationshipNavClickListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    public final void onClick(View view)
    {
        switch(view.getId())
        {
        case R.id.footbar_qiaoyushow_layout:
            Intent intent3 = new Intent(activity, QiaoyuShowActivity.class);
            intent3.setFlags(0x10000);
            activity.startActivity(intent3);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        case R.id.footbar_msg_layout:
            Intent intent2 = new Intent(activity, RecentContactActivity.class);
            intent2.setFlags(0x10000);
            activity.startActivity(intent2);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        case R.id.footbar_me_layout:
            Intent intent = new Intent(activity, MeActivity.class);
            intent.setFlags(0x10000);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        case R.id.footbar_find_layout:
            Intent intent1 = new Intent(activity, CitySocialFriendActivity.class);
            intent1.setFlags(0x10000);
            activity.startActivity(intent1);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        // Unlike the tabs, this keeps RelationshipActivity open underneath, so Back returns to it.
        case R.id.relation_title_iv_right:
            activity.startActivity(new Intent(activity, AddFriendsActivity.class));
            break;
        default:
            break;
        }
    }
}
