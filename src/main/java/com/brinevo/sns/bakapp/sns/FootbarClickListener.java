/*
 * Footer tab navigation: each footbar layout id maps to one activity, which is started without
 * animation while the current screen finishes, so switching tabs replaces the screen instead of
 * stacking it. Clicks on any other view id fall through to the default branch and do nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;

final class FootbarClickListener
    implements View.OnClickListener
{
    final Activity activity;

    FootbarClickListener(Activity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void onClick(View view)
    {
        // One instance can serve every footbar item, since the target is chosen from the clicked
        // view's id.
        switch(view.getId())
        {
        case R.id.footbar_qiaoyushow_layout:
        {
            Intent intent3 = new Intent(activity, QiaoyuShowActivity.class);
            // 0x10000 is Intent.FLAG_ACTIVITY_NO_ANIMATION, which suppresses the entry animation
            // of the new screen.
            intent3.setFlags(0x10000);
            activity.startActivity(intent3);
            // Finishing right after starting removes the old tab from the back stack;
            // overridePendingTransition(0, 0) then removes the exit transition too.
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        }

        case R.id.footbar_msg_layout:
        {
            Intent intent1 = new Intent(activity, RecentContactActivity.class);
            intent1.setFlags(0x10000);
            activity.startActivity(intent1);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        }

        case R.id.footbar_relation_layout:
        {
            Intent intent2 = new Intent(activity, RelationshipActivity.class);
            intent2.setFlags(0x10000);
            activity.startActivity(intent2);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        }

        case R.id.footbar_me_layout:
        {
            Intent intent5 = new Intent(activity, MeActivity.class);
            intent5.setFlags(0x10000);
            activity.startActivity(intent5);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        }

        case R.id.footbar_find_layout:
        {
            Intent intent4 = new Intent(activity, CitySocialFriendActivity.class);
            intent4.setFlags(0x10000);
            activity.startActivity(intent4);
            activity.finish();
            activity.overridePendingTransition(0, 0);
            break;
        }

        default:
            break;
        }
    }
}
