/*
 * On click, encodes the chat partner's account id, shows a loading dialog and runs an
 * AccountLoginRequest on a new thread that reports its result to the activity's uiHandler.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.AccountLoginRequest;

final class CallStartListener implements View.OnClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	CallStartListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String encodedAccount = AccountIdEncoder.encode(activity.jid);
		// Kept on the activity so the handler that receives the result can dismiss it.
		activity.loadingDialog = DialogHelper.showLoading(activity, false, "正在建立通话连接..");
		AccountLoginRequest callRequest = new AccountLoginRequest(activity.uiHandler, encodedAccount);
		// 开启线程执行操作
		Thread thread = new Thread(callRequest);
		thread.start();
	}

}
