/*
 * When a notice row is tapped, shows a loading dialog and requests that notice's detail on a
 * worker thread. It looks up the NoticeItem at the tapped position through the adapter and builds
 * a query from its id and type. NoticeDetailRequest posts the reply to the activity's handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.api.NoticeDetailRequest;

final class NotifyItemClickListener implements AdapterView.OnItemClickListener {
	NotifyItemClickListener(NotifyActivity notifyactivity) {
		super();
		activity = notifyactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view,
			int position, long l) {
		String targetid = null;
		String type = null;

		activity.loadingDialog = DialogHelper.showLoading(
				activity.context, false, "正在获取数据...");
		NoticeItem item = (NoticeItem) activity.listView.getAdapter()
				.getItem(position);
		targetid = item.noticeId;
		type = item.type;
		// Query format: id "42" with type "2" gives "id:42|type:2". A null field appears as the
		// text "null".
		String s = "id:" + targetid + "|type:" + type;
		(new Thread(new NoticeDetailRequest(activity.handler, s)))
				.start();
	}

	final NotifyActivity activity;
}
