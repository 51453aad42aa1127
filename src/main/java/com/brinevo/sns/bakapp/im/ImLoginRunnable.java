/*
 * Publishes the service's imHelper facade to MaxApplication. It then broadcasts SNS_IM_ACTION with
 * flag 10003 inside this package, which LoginMessageHandler handles as the login-succeeded step.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Intent;

import alvoVan.max.project.im.MaxApplication;

final class ImLoginRunnable implements Runnable {
	final LoginIMService service;
	ImLoginRunnable(LoginIMService outer) {
		service = outer;
	}

	@Override
	public final void run() {
		try {
			MaxApplication.getInstance().setFacade(this.service.imHelper);
			Intent intent = new Intent("SNS_IM_ACTION");
			intent.putExtra("flag", 10003);
			intent.setPackage(this.service.getPackageName());
			this.service.sendBroadcast(intent);
			return;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}
}
