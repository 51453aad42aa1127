package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回：关闭界面
 */
final class TitleBackClickListener implements View.OnClickListener {
	final Activity activity;

	TitleBackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
