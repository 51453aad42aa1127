/*
 * Runs the eight-second countdown of a burn-after-reading image. Each one-second tick writes the
 * remaining whole seconds, truncated by the integer division, into the activity's countdown text.
 * On finish the activity's button is reset and its burnt layout is shown.
 */
package com.brinevo.sns.bakapp.im;

import android.os.CountDownTimer;
import android.view.View;

import com.brinevo.sns.bakapp.R;

final class BurnCountDownTimer extends CountDownTimer {
    final ChatImgViewActivity activity;
    

	public BurnCountDownTimer(ChatImgViewActivity activity) {
		super(8001, 1000);
		this.activity = activity;
	}

	@Override
	public final void onFinish() {
		this.activity.showImgButton.setBackgroundResource(
				R.drawable.imgview_white_btn);
		this.activity.textContentLayout.setVisibility(View.GONE);
		this.activity.burnLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		this.activity.countdownText.setText(millisUntilFinished / 1000 + "");
	}

}
