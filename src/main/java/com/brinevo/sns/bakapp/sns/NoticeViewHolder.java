/*
 * Caches one notice row's icon, content and time views. RecentNoticeAdapter stores it as the row
 * view's tag.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;
import android.widget.TextView;

public final class NoticeViewHolder {
	ImageView icon;
	TextView content;
	TextView time;

	public NoticeViewHolder(RecentNoticeAdapter recentnoticeadapter) {
		adapter = recentnoticeadapter;
	}

	final RecentNoticeAdapter adapter;
}
