package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.data.DialogHelper;

import java.util.ArrayList;

/**
 * 系统通知长按：删除
 */
final class SysNoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecentContactActivity activity;

	SysNoticeItemLongClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		ArrayList<String> list = new ArrayList<String>();
		list.add("\u5220\u9664");
		DialogHelper.showListDialog(activity, activity.recentTalkHandler, "\u64CD\u4F5C", list, 17,
				activity.sysNoticeAdapter.getItem(position));
		return true;
	}
}
