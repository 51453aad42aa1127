package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * All three connection states pass their code to updateMsgBadge.
 */
final class CitySocialImListener implements CallbackListener {
	final CitySocialFriendActivity activity;

	CitySocialImListener(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected(int i) {
		CitySocialFriendActivity.updateMsgBadge(activity, i);
	}

	@Override
	public final void onConnecting(int i) {
		CitySocialFriendActivity.updateMsgBadge(activity, i);
	}

	@Override
	public final void onFailed(int i) {
		CitySocialFriendActivity.updateMsgBadge(activity, i);
	}
}
