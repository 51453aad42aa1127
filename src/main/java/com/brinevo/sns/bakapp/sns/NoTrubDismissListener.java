/*
 * Dismiss handler that finishes the NoTrubSettingActivity only while its pending flag is set.
 * Otherwise a dismissal leaves the screen open.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class NoTrubDismissListener implements DialogInterface.OnDismissListener {

	final NoTrubSettingActivity activity;

	NoTrubDismissListener(NoTrubSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface paramDialogInterface) {
		if (activity.pending)
			activity.finish();
	}
}
