package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 重新读取最近会话及其未读数
 */
final class UnreadHandler extends Handler {
	final RecentContactActivity activity;

	UnreadHandler(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (activity.contactStore == null || activity.isFinishing())
			return;
		if (activity.recentTalkAdapter != null) {
			activity.recentTalkAdapter.setContacts(activity.contactStore.getRecentContacts());
			activity.recentTalkAdapter.notifyDataSetChanged();
		} else {
			List contacts = activity.contactStore.getRecentContacts();
			if (contacts != null && contacts.size() != 0) {
				activity.recentTalkAdapter = new ContactListAdapter(activity, contacts, activity.recentTalkHandler);
				activity.recentTalkList.setAdapter(activity.recentTalkAdapter);
			}
		}
	}
}
