/*
 * Negative-button handler of the failed-load dialog. It only calls markChanged on the handler's
 * activity and sends no new request.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class NoTrubCancelListener implements DialogInterface.OnClickListener {

	final NoTrubSettingHandler handler;

	NoTrubCancelListener(NoTrubSettingHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		NoTrubSettingActivity.markChanged(handler.activity);
	}
}
