package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.ProfileResponse;

/**
 * 交友意向提交结果：成功关闭页面，失败提示服务器的说明。
 */
final class SignatureSettingHandler extends Handler {
	final SignatureSettingActivity activity;

	SignatureSettingHandler(SignatureSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		if (message.what == 4608) {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.dismiss();
			ProfileResponse response = (ProfileResponse) message.obj;
			if (response.isSuccess()) {
				new ToastMessage(activity, "修改成功");
				activity.finish();
			} else {
				new ToastMessage(activity, response.getErrorMessage(response.getErrorCode()));
			}
		}
	}
}
