package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * 最近消息、系统通知标签切换
 */
final class TabClickListener implements View.OnClickListener {
	final RecentContactActivity activity;

	TabClickListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.recent_contact_tabbar_tab1:
			activity.contentPager.setCurrentItem(0);
			break;
		case R.id.recent_contact_tabbar_tab2:
			activity.contentPager.setCurrentItem(1);
			break;
		}
	}
}
