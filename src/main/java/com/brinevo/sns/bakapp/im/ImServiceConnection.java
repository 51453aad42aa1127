/*
 * Tracks the binding to the IM service. Connecting only logs. Disconnecting clears the service's
 * imHelper and loginTask, so later code finds no facade or task.
 */
package com.brinevo.sns.bakapp.im;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brinevo.sns.bakapp.AppLog;

final class ImServiceConnection implements ServiceConnection {
	final LoginIMService service;
	
	private ImServiceConnection(LoginIMService loginIMService) {
		this.service = loginIMService;
	}

	/**
	 * The byte argument is unused. It only gives package code a constructor to call, because the
	 * one-argument constructor is private.
	 */
	ImServiceConnection(LoginIMService loginIMService, byte unused) {
		this(loginIMService);
	}

	@Override
	public final void onServiceConnected(ComponentName componentName, IBinder binder) {
		AppLog.info("*************IMServiceConnection*************");
	}

	@Override
	public final void onServiceDisconnected(ComponentName componentName) {
		this.service.imHelper = null;
		this.service.loginTask = null;
	}
}
