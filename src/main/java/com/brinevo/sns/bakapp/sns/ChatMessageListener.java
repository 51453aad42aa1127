package com.brinevo.sns.bakapp.sns;

import alvoVan.max.project.im.CallbackListener;

/**
 * 未读消息数变化时刷新最近会话
 */
final class ChatMessageListener implements CallbackListener {
	final RecentContactActivity activity;

	ChatMessageListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnecting(int count) {
		activity.unreadHandler.obtainMessage(0, count, 0).sendToTarget();
	}

	@Override
	public final void onConnected(int count) {
		activity.unreadHandler.obtainMessage(0, count, 0).sendToTarget();
	}

	@Override
	public final void onFailed(int count) {
		activity.unreadHandler.obtainMessage(0, count, 0).sendToTarget();
	}
}
