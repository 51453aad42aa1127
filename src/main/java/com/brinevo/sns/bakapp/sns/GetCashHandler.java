/*
 * Delivers background request results to the cash withdrawal screen, keyed by message code. Code
 * 5984 stores the returned balance and shows it, or shows an empty balance on failure. Code 8640
 * closes the loading dialog and handles a history request. On success the returned cards are
 * stored on the activity and the card picker is shown; on failure the request's message is shown.
 * Other codes do nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.HistoryRequest;

final class GetCashHandler extends Handler {
	final GetCashActivity activity;

	GetCashHandler(GetCashActivity paramGetCashActivity) {
		this.activity = paramGetCashActivity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		case 5984:
			AccountInfoRequest localGetCashAccountinfoRequest = (AccountInfoRequest) paramMessage.obj;
			if (localGetCashAccountinfoRequest.isSuccess()) {
				this.activity.balance = localGetCashAccountinfoRequest.getBalance();
				GetCashActivity.showBalance(this.activity, localGetCashAccountinfoRequest.getBalance());
				return;
			}
			GetCashActivity.showBalance(this.activity, "");
			return;
		case 8640:
			// The null check covers a dialog that was never created. Window errors from dismiss
			// are printed and ignored, so the result is still handled.
			LoadingDialog localLoadingDialog = this.activity.loadingDialog;
			if (localLoadingDialog != null){
				try {
					if(localLoadingDialog.isShowing())
						localLoadingDialog.dismiss();//对话框消失
						
				}catch (WindowManager.BadTokenException | IllegalArgumentException token) {
					token.printStackTrace();
					
				}
			}
			HistoryRequest localHistoryRequest = (HistoryRequest) paramMessage.obj;
			if (localHistoryRequest.isSuccess()) {
				this.activity.cards = localHistoryRequest.getCards();
				this.activity.showCardPicker();
				return;
			}
			DialogHelper.showDialog(this.activity, null, null,localHistoryRequest.getMessage(), null, null, -2, -1, null);
			return;
		}
	}
}
