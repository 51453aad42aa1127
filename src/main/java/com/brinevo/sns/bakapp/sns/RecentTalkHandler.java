package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.im.message.RecentContact;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.message.NoticeMessage;

/**
 * 会话、系统通知长按菜单的结果：删除
 */
final class RecentTalkHandler extends Handler {
	final RecentContactActivity activity;

	RecentTalkHandler(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// 删除会话
		case 16:
			String jid = activity.recentTalkAdapter.removeContact((RecentContact) msg.obj);
			if (!"remove_fill".equals(jid)) {
				activity.contactStore.deleteConversation(jid);
				MaxApplication.getInstance().updateUnreadCount();
			}
			break;
		// 删除系统通知
		case 17:
			activity.contactStore.deleteNotice(((NoticeMessage) msg.obj).getId());
			activity.sysNoticeAdapter.setNotices(activity.contactStore.getNotices());
			activity.sysNoticeAdapter.notifyDataSetChanged();
			break;
		}
	}
}
