/*
 * Main-thread receiver for the gift screen's background tasks. Message 5200 carries a
 * GiftListTask: on success the gifts go to the activity, otherwise the list is hidden and the
 * empty view is shown. Message 8624 carries an ExchangeTask. The loading dialog started by
 * ExchangeClickListener is dismissed first. A success then opens the success screen with the
 * activity's total cash, and a failure shows the task's message in a dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.ExchangeTask;
import alvoVan.max.api.request.GiftListTask;

final class ExchangeHandler extends Handler{
	final GiftExchangeActivity activity;

	ExchangeHandler(GiftExchangeActivity giftExchangeActivity) {
		this.activity = giftExchangeActivity;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 5200:
				GiftListTask giftListTask = (GiftListTask)msg.obj;

				if(giftListTask.isSuccess()){

					activity.onGiftsLoaded(giftListTask.getGifts(), activity);
				}else{
					activity.giftList.setVisibility(View.GONE);
					activity.noGiftView.setVisibility(View.VISIBLE);			
				}
			
				break;
			case 8624:
				if (activity.progressDialog != null) {

					// Dismissing can throw if the activity's window is already gone; the exception
					// is only printed, so the result below is still handled.
					try{
						if (activity.progressDialog.isShowing()){
							activity.progressDialog.dismiss();
						}

					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}

				}
				ExchangeTask exchangeTask = (ExchangeTask) msg.obj;

				if (exchangeTask.isSuccess()) {
					Intent intent2 = new Intent();
					Bundle bundle = new Bundle();

					bundle.putString("cashvalue", "" + activity.totalCash);

					intent2.putExtras(bundle);

					intent2.setClass(activity,
							giftExchangeSuccessActivity.class);
					activity.startActivity(intent2);

				} else {
					DialogHelper.showDialog(activity, null, null,
							exchangeTask.getMessage(), null, null,
							-2, -1, null);
				}

			default:
				break;
		}
		
	}
}
