package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class CashSuccessBackListener implements View.OnClickListener {
	final getCashSuccessActivity activity;

	CashSuccessBackListener(getCashSuccessActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dims the title-bar back icon and closes the success page.
	 */
	@Override
	public void onClick(View v) {
		activity.leftIcon.setAlpha(100);
		activity.finish();
	}
}
