package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class ExchangeSuccessButtonListener implements View.OnClickListener {
	final giftExchangeSuccessActivity activity;

	ExchangeSuccessButtonListener(giftExchangeSuccessActivity activity) {
		this.activity = activity;
	}

	/**
	 * The bottom button ("完成") closes the success page.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
