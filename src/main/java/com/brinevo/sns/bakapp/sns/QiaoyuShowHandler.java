/*
 * Applies NoticeTask results (message 6000) to QiaoyuShowActivity's headline list. The first
 * usable map creates a FriendListAdapter and attaches it; later maps replace its data and refresh
 * it.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.request.NoticeTask;

import java.util.HashMap;

final class QiaoyuShowHandler extends Handler {
	final QiaoyuShowActivity activity;
	QiaoyuShowHandler(final QiaoyuShowActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 6000:
			NoticeTask task = (NoticeTask) message.obj;
			HashMap map = task.getHeadlines();
			// Failed tasks and null or empty maps return early and leave the current list
			// unchanged.
			if ((!task.isSuccess()) || (map == null) || (map.size() == 0)) {
				return;
			}
			if (activity.adapter == null) {
				activity.adapter = new FriendListAdapter(activity, map);
				activity.headlineList.setAdapter(activity.adapter);
			} else {
				activity.adapter.setData(map);
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
