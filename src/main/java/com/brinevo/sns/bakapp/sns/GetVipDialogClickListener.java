/*
 * Turns the chosen dialog item into a 1-based page index on GetVipActivity and then reloads VIP
 * info, so tapping item 0 sets pageIndex to 1.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class GetVipDialogClickListener implements DialogInterface.OnClickListener{
	final GetVipActivity activity;
	GetVipDialogClickListener(GetVipActivity activity)
	{
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which){
		this.activity.pageIndex = (which + 1);
		this.activity.loadVipInfo();
	}
}
