/*
 * When a dialog of RelationshipActivity is dismissed and the activity's returnToCitySocial flag is
 * set, the listener starts CitySocialFriendActivity and finishes the relationship screen.
 * overridePendingTransition(0, 0) drops the transition animation.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 关系链关闭
 */
final class RelationshipDismissListener implements DialogInterface.OnDismissListener
{
	final RelationshipActivity activity;
	
	RelationshipDismissListener(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }

    public final void onDismiss(DialogInterface dialoginterface)
    {
    	if(activity.returnToCitySocial)
        {
            Intent intent = new Intent(activity, CitySocialFriendActivity.class);
            intent.setFlags(0x10000);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
