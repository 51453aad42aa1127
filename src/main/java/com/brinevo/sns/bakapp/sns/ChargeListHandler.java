package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.FillCardsRequest;

/**
 * 充值方式的结果（6144）：关掉进度条，列出充值方式，失败时显示原因
 */
final class ChargeListHandler extends Handler {
	final SnsChargeListApp app;

	ChargeListHandler(SnsChargeListApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 6144)
			return;
		if (app.loadingDialog != null) {
			try {
				if (app.loadingDialog.isShowing())
					app.loadingDialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		FillCardsRequest request = (FillCardsRequest) msg.obj;
		if (request.isSuccess() && request.getCards() != null) {
			app.showCards(request.getCards());
		} else {
			DialogHelper.showDialog(app, null, null, request.getErrorMessage(request.getErrorCode()), null, null, -2, -1, null);
		}
	}
}
