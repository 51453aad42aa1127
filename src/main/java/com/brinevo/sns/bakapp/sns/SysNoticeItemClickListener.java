package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.project.im.message.NoticeMessage;

/**
 * 点击系统通知：有链接的打开网页，否则显示通知内容
 */
final class SysNoticeItemClickListener implements AdapterView.OnItemClickListener {
	final RecentContactActivity activity;

	SysNoticeItemClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		NoticeMessage notice = (NoticeMessage) activity.sysNoticeAdapter.getItem(position);
		if (notice.getLink() != null && notice.getLink().length() > 0) {
			Intent intent = new Intent(activity, SysNoticeWebView.class);
			intent.putExtra("sys_notice_url", notice.getLink());
			intent.putExtra("sys_notice_title", notice.getTitle());
			activity.startActivity(intent);
		} else {
			DialogHelper.showDialog(activity, null, notice.getTitle(), notice.getContent(), null, null, -1, -1, null);
		}
	}
}
