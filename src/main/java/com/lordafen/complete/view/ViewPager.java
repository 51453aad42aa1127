package com.lordafen.complete.view;

import android.content.Context;

/**
 * support-v4 的 ViewPager
 */
public class ViewPager extends android.support.v4.view.ViewPager {

	public ViewPager(Context context) {
		super(context);
	}
}
