/*
 * Retry button of the failed-load dialog. It starts a new thread that runs PermitStatusRequest,
 * which posts its result to the activity's handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import alvoVan.max.request.PermitStatusRequest;

final class NoTrubRetryListener implements DialogInterface.OnClickListener {

	final NoTrubSettingHandler handler;

	NoTrubRetryListener(NoTrubSettingHandler handler) {
		super();
		this.handler = handler;
	}

	public final void onClick(DialogInterface dialog, int which) {
		(new Thread(new PermitStatusRequest(handler.activity.handler)))
		.start();
	}
}
