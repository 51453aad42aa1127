package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

import alvoVan.max.project.im.message.NoticeMessage;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息存储中的系统通知，新的在前
 */
public final class SysNoticeAdapter extends BaseAdapter {
	private List notices;
	private Context context;

	public SysNoticeAdapter(List notices, Context context) {
		this.notices = notices;
		this.context = context;
	}

	public final void setNotices(List notices) {
		this.notices = notices;
	}

	public final int getCount() {
		return notices.size();
	}

	public final Object getItem(int position) {
		return notices.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(context).inflate(R.layout.recent_sysnotice_item, null);
		NoticeMessage notice = (NoticeMessage) notices.get(position);
		((TextView) view.findViewById(R.id.n_list_content)).setText(notice.getText());
		((TextView) view.findViewById(R.id.n_list_time)).setText(new SimpleDateFormat("yyyy-MM-dd HH:mm")
				.format(notice.getTime()));
		return view;
	}
}
