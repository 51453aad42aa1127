/*
 * Listens for two broadcast actions on behalf of QiaoyuShowActivity: one finishes the activity,
 * and the other shows its message-count view. Other actions are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class QiaoyuShowReceiver extends BroadcastReceiver {
	final QiaoyuShowActivity activity; 
	private QiaoyuShowReceiver(final QiaoyuShowActivity activity) {
		super();
		this.activity = activity;
	}

	// Lets the activity create the receiver; the byte parameter is unused.
	QiaoyuShowReceiver(final QiaoyuShowActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The constant's equals is called with the action, so a null action matches neither
		// branch.
		if ("com.qiaoyu.broadcast.CLOSTACTIVITY"
				.equals(intent.getAction())) {
			activity.finish();
		} else if ("com.qiaoyu.broadcast.NEWSYSNOTICE"
				.equals(intent.getAction())) {
			this.activity.msgNumText.setVisibility(View.VISIBLE);
		}
	}
}
