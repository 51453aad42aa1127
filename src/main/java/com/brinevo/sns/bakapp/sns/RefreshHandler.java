package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 有新的系统通知：重新读取通知，不在通知页时显示未读小绿点
 */
final class RefreshHandler extends Handler {
	final RecentContactActivity activity;

	RefreshHandler(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.contactStore == null || activity.isFinishing())
			return;
		if (activity.selectedTab != 1)
			activity.sysNoticeUnreadDot.setVisibility(View.VISIBLE);
		else
			activity.getSharedPreferences("unread_notice", 0).edit().putBoolean("has_unread", false).commit();
		if (activity.sysNoticeAdapter != null) {
			activity.sysNoticeAdapter.setNotices(activity.contactStore.getNotices());
			activity.sysNoticeAdapter.notifyDataSetChanged();
		} else {
			activity.setupSysNoticeList();
		}
	}
}
