package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A new system notice shows the unread badge on the message tab.
 */
final class SystemNoticeReceiver extends BroadcastReceiver {
	final CitySocialFriendActivity activity;

	SystemNoticeReceiver(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
			activity.msgBadge.setVisibility(View.VISIBLE);
		}
	}
}
