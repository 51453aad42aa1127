package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class TransactionBackListener implements View.OnClickListener {
	final TransactionSuccessActivity activity;

	TransactionBackListener(TransactionSuccessActivity activity) {
		this.activity = activity;
	}

	/**
	 * Dims the title-bar back icon and closes the success page.
	 */
	@Override
	public void onClick(View v) {
		activity.backIcon.setAlpha(100);
		activity.finish();
	}
}
