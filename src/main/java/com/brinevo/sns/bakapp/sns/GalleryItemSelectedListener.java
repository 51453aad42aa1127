/*
 * Switches the gallery's header arrow by the selected index. Positions above 2 show the
 * left-pointing icon and positions 0 to 2 the right-pointing one; clearing the selection changes
 * nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.R;

/**
* 相册滑动事件监听
 */
final class GalleryItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final MeActivity activity;

	GalleryItemSelectedListener(MeActivity meActivity) {
		this.activity = meActivity;
	}

	public final void onItemSelected(AdapterView adapterview, View view, int index, long rowid) {
		if (index > 2) {// 向左滑动箭头样式
			activity.headChangeIcon.setImageResource(R.drawable.go_left);

		} else {
			activity.headChangeIcon.setImageResource(R.drawable.me_gallery_go_right); // 向右滑动
		}
	}

	public final void onNothingSelected(AdapterView adapterview) {
	}
}
