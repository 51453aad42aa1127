/*
 * Routes request results to the phone fee screen by message code, first closing the loading dialog
 * in each case it handles. Code 5984 shows balance, bonus gold and silver beans, or three empty
 * values on failure. Code 6208 shows the returned template, or the message if the request failed
 * or the template is null. It then always starts a fresh AccountInfoRequest with the activity's
 * handler. Code 6192 packs the buy-gold rates and list into a Bundle and starts BuyGoldApp for a
 * result; on failure it shows the message. Other codes fall through doing nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;
import alvoVan.max.api.request.TemplateRequest;

import java.io.Serializable;

final class GetPhoneFeeHandler extends Handler {
	final GetPhoneFeeActivity activity;

	GetPhoneFeeHandler(GetPhoneFeeActivity paramGetPhoneFeeActivity) {
		this.activity = paramGetPhoneFeeActivity;
	}

	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {

		// This case closes the loading dialog too, which differs from the balance cases in the
		// other handlers.
		case 5984:// 账户信息返回
			if (activity.loadingDialog != null) {
				LoadingDialog progressDialog = activity.loadingDialog;
				try {
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();//对话框消失
					}
				} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
					e.printStackTrace();
					
				}
			}
			AccountInfoRequest localAccountInfoRequest = (AccountInfoRequest) paramMessage.obj;
			if (localAccountInfoRequest.isSuccess()) {
				GetPhoneFeeActivity.showBalance(this.activity, localAccountInfoRequest.getBalance(),
						localAccountInfoRequest.getBonusGold(), localAccountInfoRequest.getSilverBeans());
				return;
			}
			GetPhoneFeeActivity.showBalance(this.activity, "", "", "");
			return;
		case 6208: // 获取模板的返回
			LoadingDialog localLoadingDialog = this.activity.loadingDialog;
			if (localLoadingDialog != null) {
				try {
					if (localLoadingDialog.isShowing())
						localLoadingDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException token) {
					token.printStackTrace();
				}
			}
			TemplateRequest templateRequest = (TemplateRequest) paramMessage.obj;
			// A successful request with a null template falls back to the message dialog.
			if (templateRequest.isSuccess()) {
				if (templateRequest.getTemplate() == null)
					DialogHelper.showDialog(this.activity.context, null, null,
							templateRequest.getMessage(), null, null, -2, -1, null);// 弹出对话框
				else
					templateRequest.getTemplate().show(
							this.activity.context);
			}else {
					DialogHelper.showDialog(this.activity.context, null, null,
							templateRequest.getMessage(), null, null, -2, -1, null);// 弹出对话框
			}
			// Runs after every template response, whether it succeeded or failed, so the balance
			// is requested again on a background thread.
			new Thread(new AccountInfoRequest(this.activity.handler)).start();// 重新获取账户信息
			return;
		case 6192:
			LoadingDialog localLoadingDialog2 = this.activity.loadingDialog;
			if (localLoadingDialog2 != null) {
				try {
					if (localLoadingDialog2.isShowing())
						localLoadingDialog2.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException token1) {
					token1.printStackTrace();
				}
			} 
			BuyGoldResponse localBuyGoldResponse = (BuyGoldResponse) paramMessage.obj;
			// The two rates are stored as ints and the list as a Serializable under the AppConfig
			// keys. The cast throws ClassCastException if the returned list type is not
			// Serializable.
			if (localBuyGoldResponse.isSuccess()) {
				Bundle localBundle = new Bundle();
				localBundle.putInt(AppConfig.priRateKey,
						localBuyGoldResponse.getPriRate());
				localBundle.putInt(AppConfig.preRateKey,
						localBuyGoldResponse.getPreRate());
				localBundle.putSerializable(AppConfig.listKey,
						(Serializable) localBuyGoldResponse.getList());
				Intent paramBundle = new Intent(this.activity, BuyGoldApp.class);
				paramBundle.putExtras(localBundle);
				// Request code 0 marks the result that BuyGoldApp returns to this activity.
				this.activity.startActivityForResult(paramBundle, 0);
				return;
			}
			DialogHelper.showDialog(this.activity, null, null, localBuyGoldResponse
					.getMessage(), null, null, -2, -1, null);
			return;
		}
	}
}
