/*
 * Handles the HeadlineRequest result for a tapped filled slot and closes the adapter's loading
 * dialog. On success with a bidding object it opens PersonalInfoDetailActivity for that slot's
 * entry. Otherwise it shows the error text in a dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.HeadlineRequest;

final class FriendDetailHandler extends Handler {
	/**
	 * One more than the slot's index in the adapter data, as passed in by FriendItemClickListener.
	 */
	final int position;
	final FriendItemClickListener clickListener;
	FriendDetailHandler(FriendItemClickListener clickListener, int position) {
		super();
		this.clickListener = clickListener;
		this.position = position;
	}
	@Override
	public final void handleMessage(Message message) {
		LoadingDialog dialog = this.clickListener.adapter.progressDialog;
		if (dialog != null) {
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
		if ((task.isSuccess()) && (headlineBiddingObj != null)) {
			// Subtracting one recovers the data key: the slot tagged 3 arrives as 4 and reads
			// entry 3. The entry is read when the reply arrives, so it reflects the adapter's data
			// at that moment.
			GiftBean gift = (GiftBean) this.clickListener.adapter
					.data.get(this.position - 1);
			Intent intent = new Intent();
			intent.setClass(this.clickListener.adapter.context,
					PersonalInfoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isWantHeadline", true);
			bundle.putSerializable("headlineBiddingObject", headlineBiddingObj);
			bundle.putString("accountid", gift.getGiftId());
			// The extras carry the one-based value, not the data index.
			bundle.putInt("position", this.position);
			intent.putExtras(bundle);
			((Activity) this.clickListener.adapter.context)
					.startActivityForResult(intent, 0);
		} else {
			DialogHelper.showDialog(this.clickListener.adapter.context, null, null,
					task.getErrorText(), null, null, -2, -1, null);
		}
	}
}
