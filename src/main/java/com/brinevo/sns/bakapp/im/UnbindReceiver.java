/*
 * On the UNBINDIM broadcast, disconnects IM, unbinds the service connection and removes any queued
 * 10013 retry, so login does not restart by itself. Other actions are ignored.
 */
package com.brinevo.sns.bakapp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

final class UnbindReceiver extends BroadcastReceiver {
	final LoginIMService loginIMService;
	
	private UnbindReceiver(LoginIMService loginIMService) {
		this.loginIMService = loginIMService;
	}

	UnbindReceiver(LoginIMService loginIMService, byte unused) {
		this(loginIMService);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.UNBINDIM".equals(intent.getAction())) {
			LoginIMService.disconnectIm(this.loginIMService);
			try {
				MaxApplication.getInstance().unbindService(this.loginIMService.imServiceConnection);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			this.loginIMService.mainHandler.removeMessages(10013);
		}
	}
}
