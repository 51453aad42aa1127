/*
 * Runs on the UI thread to receive the outcome of a voice call request: for code 4720 it closes
 * the activity's loading dialog, then shows a prompt saying whether the call was submitted or why
 * it failed.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.AccountLoginRequest;

final class CallResultHandler extends Handler {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	CallResultHandler(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4720:
			// The dialog may already be detached from its window, so dismiss errors are caught and
			// logged instead of crashing the screen.
			if(activity.loadingDialog != null) {
				try {
					if(activity.loadingDialog.isShowing()) {
						activity.loadingDialog.dismiss();
					}
				} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
					e.printStackTrace();
				}
			}
			AccountLoginRequest request = (AccountLoginRequest)msg.obj;
			if(request.isSuccess()) {
				DialogHelper.showDialog(activity, null, "提示", "呼叫提交成功，稍后您的电话将会响铃，请注意接听来电。", null, null, 0, -1, null);
			} else {
				DialogHelper.showDialog(activity, null, "提示", "发起语音聊天失败" + request.getErrorMessage(request.getErrorCode()), null, null, 0, -1, null);
			}
			break;
		}
	}

}
