package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * 页面切换时点亮对应标签，进入系统通知页时清除未读标记
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final RecentContactActivity activity;

	PageChangeListener(RecentContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.selectedTab = position;
		if (position == 0) {
			activity.tabRecentTalk.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
			activity.tabSysNotice.setBackgroundResource(R.drawable.recent_contact_tabbar);
			activity.tabRecentTalk.setTextColor(Color.BLACK);
			activity.tabSysNotice.setTextColor(Color.parseColor("#929292"));
		} else {
			activity.tabRecentTalk.setBackgroundResource(R.drawable.recent_contact_tabbar);
			activity.tabSysNotice.setBackgroundResource(R.drawable.recent_contact_tabbar_press);
			activity.tabSysNotice.setTextColor(Color.BLACK);
			activity.tabRecentTalk.setTextColor(Color.parseColor("#929292"));
			activity.sysNoticeUnreadDot.setVisibility(View.GONE);
			activity.getSharedPreferences("unread_notice", Activity.MODE_PRIVATE).edit()
					.putBoolean("has_unread", false).commit();
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
