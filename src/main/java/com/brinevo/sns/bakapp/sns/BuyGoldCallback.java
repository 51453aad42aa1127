package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection events pass their status code unchanged to updateStatus.
 */
final class BuyGoldCallback implements CallbackListener {

	final BuyGoldApp app;

	BuyGoldCallback(BuyGoldApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onConnecting(int paramInt) {
		app.updateStatus(paramInt);
	}

	@Override
	public final void onConnected(int paramInt) {
		app.updateStatus(paramInt);
	}

	@Override
	public final void onFailed(int statuscode) {
		app.updateStatus(statuscode);

	}
}
