/*
 * Close control of ChatImgViewActivity: it sets the result through setResultCode before finish,
 * the same order the back-button path uses.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;
import android.view.View.OnClickListener;

final class ImgViewCloseListener implements OnClickListener {
	final ChatImgViewActivity activity;

	ImgViewCloseListener(ChatImgViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		this.activity.setResultCode();
		this.activity.finish();
	}

}
