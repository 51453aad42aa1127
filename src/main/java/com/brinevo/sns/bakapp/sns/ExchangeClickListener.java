/*
 * Starts a gift exchange. It collects the selected gift ids from the activity, shows a loading
 * dialog, and runs an ExchangeTask on a new thread. The task reports back through the activity's
 * handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.ExchangeTask;

final class ExchangeClickListener implements View.OnClickListener{
	final GiftExchangeActivity activity;

	ExchangeClickListener(GiftExchangeActivity giftExchangeActivity) {
		this.activity = giftExchangeActivity;
	}


	
	@Override
	public void onClick(View v) {
		String idString = activity.buildSelectedIds();
		// The dialog is kept in activity.progressDialog so that ExchangeHandler can dismiss it
		// when the result message arrives.
		activity.progressDialog = DialogHelper.showLoading(activity,  false, "兑换中...");
		new Thread(new ExchangeTask(activity.handler, idString)).start();
	}

}
