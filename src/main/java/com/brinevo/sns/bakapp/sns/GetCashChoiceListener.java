/*
 * Forwards the index picked in a dialog list to GetCashActivity.fillCard.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class GetCashChoiceListener implements DialogInterface.OnClickListener {
	final GetCashActivity activity;

	GetCashChoiceListener(GetCashActivity paramGetCashActivity) {
		this.activity = paramGetCashActivity;
	}

	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		this.activity.fillCard(paramInt);
	}
}
