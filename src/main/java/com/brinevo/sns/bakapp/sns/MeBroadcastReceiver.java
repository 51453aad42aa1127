/*
 * Broadcast receiver for the me screen that reacts to two action strings: the first finishes the
 * activity, the second makes the message count text visible. Any other action is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * @ClassName: MeBroadcastReceiver
 * @Description: 接收广播信号处理
 */
 final class MeBroadcastReceiver extends BroadcastReceiver {
	final MeActivity activity;

	MeBroadcastReceiver(MeActivity meActivity) {
		this.activity = meActivity;
	}

	/**
	 * The byte argument is ignored; it only forwards to the one-argument constructor.
	 */
	MeBroadcastReceiver(MeActivity meActivity, byte unused) {
		this(meActivity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// equals is called on the constant, so a null action simply matches neither branch.
		if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
			activity.finish();
		} else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
			activity.msgCountText.setVisibility(View.VISIBLE);
		}
	}
}
