/*
 * Retry button of the template failure dialog: starts a new MessageTemplateRequest on a thread
 * that reports to the activity's handler, and stores a fresh loading dialog on the activity for
 * that handler to dismiss.
 */
package com.brinevo.sns.bakapp.im;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.MessageTemplateRequest;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final ChatHandler handler;
	
	RetryDialogListener(ChatHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 重新加载
		Runnable task = new MessageTemplateRequest(handler.activity.handler);
		Thread thread = new Thread(task);
		thread.start();
		handler.activity.loadingDialog = DialogHelper.showLoading(handler.activity, true, "正在获取数据...");
	}
}
