package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 关闭界面；有新的系统通知时刷新通知页
 */
final class CloseReceiver extends BroadcastReceiver {
	final RecentContactActivity activity;

	CloseReceiver(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
			activity.finish();
		} else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
			activity.refreshHandler.sendEmptyMessage(0);
		}
	}
}
