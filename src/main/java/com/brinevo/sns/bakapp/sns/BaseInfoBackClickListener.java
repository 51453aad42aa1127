/*
 * Handles the back button on the base-info screen: with unsaved edits it hands off to the
 * activity's save, otherwise it dims the title's left icon and closes the screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

/**
 * @ClassName: BaseInfoBackClickListener
 * @Description: 返回点击事件
 */
final class BaseInfoBackClickListener implements View.OnClickListener {
	final MeBaseInfoActivity activity;

	BaseInfoBackClickListener(MeBaseInfoActivity baseinfoactivity) {
		this.activity = baseinfoactivity;
	}

	@Override
	public final void onClick(View view) {
		ImageView imageview = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		if (activity.edited) {
			activity.save();
		} else {
			// setAlpha(int) takes 0 to 255, so 100 leaves the icon partly transparent just before
			// the screen closes.
			imageview.setAlpha(100);
			activity.finish();
		}
	}
}
