/*
 * Receives request results on the handler's thread for the cash confirmation screen and switches
 * on the message code. Code 5984 carries an account info request. On success its balance is stored
 * on the activity and displayed; on failure an empty balance is shown. Code 8656 carries an
 * exchange request. The loading dialog is closed first; success opens the success screen and
 * finishes this one, and failure shows the returned message. Other codes return at once.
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

final class GetCashConfirmHandler extends Handler {
	final GetCashConfirmActivity activity;

	GetCashConfirmHandler(GetCashConfirmActivity paramGetCashConfirmActivity) {
		this.activity = paramGetCashConfirmActivity;
	}

	public final void handleMessage(Message paramMessage) {
		AccountInfoRequest localAccountInfoRequest;
		ExchangeRequest localExchangeRequest;
		switch (paramMessage.what) {
		default:
			return;
		case 5984:
			localAccountInfoRequest = (AccountInfoRequest) paramMessage.obj;
			if (localAccountInfoRequest.isSuccess()){
				this.activity.balance = localAccountInfoRequest.getBalance();
				GetCashConfirmActivity.showBalance(this.activity, localAccountInfoRequest.getBalance());
				return;
			}
			GetCashConfirmActivity.showBalance(this.activity, "");
			return;
		case 8656:
			LoadingDialog localLoadingDialog;
			// The dialog may be null if it was never shown. A BadTokenException or
			// IllegalArgumentException raised by dismiss is printed, and handling continues.
			if (this.activity.loadingDialog != null) {
				localLoadingDialog = this.activity.loadingDialog;
				try {
					if (localLoadingDialog.isShowing())
						localLoadingDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException token) {
					token.printStackTrace();
					
				}
			}
			localExchangeRequest = (ExchangeRequest) paramMessage.obj;
			if (localExchangeRequest.isSuccess()) {
				ActivityLauncher.launch(this.activity,
						getCashSuccessActivity.class, null);
				// Finishing after the launch removes the confirmation screen, so Back does not
				// lead to it again.
				this.activity.finish();
				return;
			}
			DialogHelper.showDialog(this.activity, null, null,
					localExchangeRequest.getMessage(), null, null, -2, -1, null);
			return;
		}
	}
}
