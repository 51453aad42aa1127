/*
 * Forwards connection events from a CallbackListener to BuyGoldApp. It keeps the app reference so
 * that each callback can hand the app and the status code to the static showRecordsNum helper.
 */
package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection events pass their status code unchanged to showRecordsNum.
 */
final class BuyGoldCallback implements CallbackListener {

	final BuyGoldApp app;

	BuyGoldCallback(BuyGoldApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onConnecting(int paramInt) {
		BuyGoldApp.showRecordsNum(app, paramInt);
	}

	@Override
	public final void onConnected(int paramInt) {
		BuyGoldApp.showRecordsNum(app, paramInt);
	}

	@Override
	public final void onFailed(int statuscode) {
		BuyGoldApp.showRecordsNum(app, statuscode);

	}
}
