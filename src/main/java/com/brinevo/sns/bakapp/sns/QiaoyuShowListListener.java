package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection callbacks pass the state through unchanged, so updateMsgNumVisibility alone decides
 * what to do by the state value.
 */
final class QiaoyuShowListListener implements CallbackListener {
	final QiaoyuShowActivity activity; 
	QiaoyuShowListListener(final QiaoyuShowActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onConnecting(int state) {
		QiaoyuShowActivity.updateMsgNumVisibility(this.activity, state);
	}
	@Override
	public final void onConnected(int state) {
		QiaoyuShowActivity.updateMsgNumVisibility(this.activity, state);
	}
	@Override
	public final void onFailed(int state) {
		QiaoyuShowActivity.updateMsgNumVisibility(this.activity, state);
	}
}
