/*
 * Receiver tied to RelationshipActivity that reacts to two broadcast actions: the close action
 * finishes the activity, and the new-notice action makes its notice view visible. Any other action
 * is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class RelationshipReceiver extends BroadcastReceiver {

	final RelationshipActivity activity;

	private RelationshipReceiver(RelationshipActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is not read; it only gives package code access to the private constructor.
	 */
	RelationshipReceiver(RelationshipActivity activity, byte byte0) {
		this(activity);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.qiaoyu.broadcast.CLOSTACTIVITY".equals(intent.getAction())) {
			activity.finish();
		} else if ("com.qiaoyu.broadcast.NEWSYSNOTICE".equals(intent.getAction())) {
			activity.noticeView.setVisibility(View.VISIBLE);
		}
	}
}
