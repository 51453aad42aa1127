package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.PayNotifyRequest;

/**
 * 转帐通知的结果（6176）：关掉进度条，显示服务器的答复
 */
final class AppHandler extends Handler {
	final SnsTransNoifictionApp app;

	AppHandler(SnsTransNoifictionApp app) {
		this.app = app;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 6176)
			return;
		if (app.dialog != null) {
			try {
				if (app.dialog.isShowing())
					app.dialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		PayNotifyRequest request = (PayNotifyRequest) msg.obj;
		DialogHelper.showDialog(app, null, null, request.getErrorMessage(request.getErrorCode()), null, null, -2, -1, null);
	}
}
