/*
 * Receives the finished HeadlineRequest for an empty slot tapped in the friend list and first
 * closes the adapter's loading dialog. It then either opens QiaoyuShowAuctionActivity with the
 * returned bidding object or shows the request's error text in a dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.HeadlineRequest;

final class FriendAuctionHandler extends Handler {
	final FriendEmptySlotClickListener clickListener;
	FriendAuctionHandler(FriendEmptySlotClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}
	@Override
	public final void handleMessage(Message message) {
		LoadingDialog dialog = this.clickListener.adapter.progressDialog;
		if (dialog != null) {
			// The dialog's window may already be gone when the result arrives. Those two
			// exceptions are printed and ignored so the result is still handled.
			try {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			} catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
				ex.printStackTrace();
			}
		}
		HeadlineRequest task = (HeadlineRequest) message.obj;
		HeadlineBidding headlineBiddingObj = task.getHeadline();
		// Both a success flag and a non-null bidding object are required. A success with no
		// bidding object also ends in the error dialog.
		if ((task.isSuccess()) && (headlineBiddingObj != null)) {
			Intent intent = new Intent();
			intent.setClass(this.clickListener.adapter.context, QiaoyuShowAuctionActivity.class);
			intent.putExtra("headlineBiddingObject", headlineBiddingObj);
			((Activity) this.clickListener.adapter.context).startActivityForResult(intent, 0);
		} else {
			DialogHelper.showDialog(this.clickListener.adapter.context, null, null, task.getErrorText(), null, null, -2, -1, null);
		}
	}
}
