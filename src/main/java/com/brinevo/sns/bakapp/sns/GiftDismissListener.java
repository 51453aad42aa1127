/*
 * Finishes GiftActvitiy when a dialog it listens to is dismissed, but only while the activity's
 * hasAccount flag is true.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class GiftDismissListener implements DialogInterface.OnDismissListener{
		final GiftActvitiy activity;
		GiftDismissListener(GiftActvitiy activity)
		{
			this.activity = activity;
		}
		public final void onDismiss(DialogInterface dialog){
			if(activity.hasAccount){
				this.activity.finish();
			}
		}
}
