/*
 * Connects a GoldManagerApp to the CallbackListener interface so that connection events reach its
 * static showRecordCount.
 */
package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection callbacks pass their code unchanged to showRecordCount.
 */
final class GoldManagerListener implements CallbackListener {
	/**
	 * Held so that each callback can pass this instance to the static showRecordCount.
	 */
	final GoldManagerApp app;

	GoldManagerListener(GoldManagerApp app) {
		this.app = app;
	}

	@Override
	public void onConnecting(int what) {
		GoldManagerApp.showRecordCount(app, what);
	}

	@Override
	public void onConnected(int what) {
		GoldManagerApp.showRecordCount(app, what);
	}


	@Override
	public void onFailed(int what) {
		GoldManagerApp.showRecordCount(app, what);
	}
}
