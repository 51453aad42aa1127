package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class ChatforCashBackListener implements View.OnClickListener {
	final ChatforCashActivity activity;

	ChatforCashBackListener(ChatforCashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
