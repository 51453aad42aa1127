/*
 * Handles request results for the phone fee confirmation screen, keyed by message code. Code 5984
 * stores the returned balance in extraText and displays it, or shows an empty balance on failure.
 * Code 8656 and code 8736 both close progressDialog first. For 8656, an exchange request, the
 * message is shown whatever the result, and the screen finishes only on success. For 8736, a gift
 * exchange, success opens TransactionSuccessActivity and finishes, and failure shows the message.
 * Other codes are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.ExchangeRequest;
import alvoVan.max.api.request.GiftExchangeRequest;

final class GetPhoneFeeConfirmHandler extends Handler {
	final GetPhoneFeeConfirmActivity activity;

	GetPhoneFeeConfirmHandler(GetPhoneFeeConfirmActivity paramGetPhoneFeeConfirmActivity) {
		this.activity = paramGetPhoneFeeConfirmActivity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 5984: // 账户信息请求
			AccountInfoRequest localAccountInfoRequest = (AccountInfoRequest) paramMessage.obj;
			if (localAccountInfoRequest.isSuccess()) {
				// The balance string is kept in extraText.
				this.activity.extraText = localAccountInfoRequest.getBalance();
				GetPhoneFeeConfirmActivity.showBalance(this.activity, localAccountInfoRequest.getBalance());
				return;
			}
			GetPhoneFeeConfirmActivity.showBalance(this.activity, "");
			return;
		case 8656: // 兑换请求
			LoadingDialog localLoadingDialog2 = this.activity.progressDialog;
			// A null progressDialog is skipped. Window errors during dismiss are printed so that
			// the result below is still processed.
			if (localLoadingDialog2 != null) {
				try {
					if (localLoadingDialog2.isShowing())
						localLoadingDialog2.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException token1) {
					token1.printStackTrace();
				}
			}
			ExchangeRequest localExchangeRequest = (ExchangeRequest) paramMessage.obj;
			// Both branches show the returned message; only success also finishes the activity.
			if (localExchangeRequest.isSuccess()) {
				DialogHelper.showDialog(this.activity,
						null, null, localExchangeRequest.getMessage(), null, null, -2, -1, null);
				this.activity.finish();
				return;
			}
			DialogHelper.showDialog(this.activity,
					null, null, localExchangeRequest.getMessage(), null, null, -2, -1, null);
			return;
		case 8736: // 礼物兑换请求
			LoadingDialog localLoadingDialog1 = this.activity.progressDialog;
			// The same guarded dismiss as for code 8656, applied to the gift exchange result.
			if (localLoadingDialog1 != null) {
				try {
					if (localLoadingDialog1.isShowing())
						localLoadingDialog1.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException token2) {
					token2.printStackTrace();
				}
			}
			GiftExchangeRequest localGiftExchangeRequest = (GiftExchangeRequest) paramMessage.obj;
			if (localGiftExchangeRequest.isSuccess()) {
				// On success the user moves to TransactionSuccessActivity, and this screen is
				// finished so Back skips it.
				ActivityLauncher.launch(this.activity,
						TransactionSuccessActivity.class, null);
				this.activity.finish();
				return;
			}
			DialogHelper.showDialog(this.activity, null, null,
					localGiftExchangeRequest.getMessage(), null, null, -2, -1, null);
			return;
		}
	}
}
