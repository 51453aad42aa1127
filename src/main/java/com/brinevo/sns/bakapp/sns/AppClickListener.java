package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.api.request.PayNotifyRequest;

/**
 * 转帐通知：返回，或填好账号、金额和银行后把通知交给服务器
 */
final class AppClickListener implements View.OnClickListener {
	final SnsTransNoifictionApp app;

	AppClickListener(SnsTransNoifictionApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			app.finish();
			break;
		case R.id.me_innertitle_btn_btnRight:
			String account = app.accountEdit.getText().toString().trim();
			String money = app.moneyEdit.getText().toString().trim();
			if ("".equals(account)) {
				new ToastMessage(app, "请输入巧遇账号");
			} else if ("".equals(money)) {
				new ToastMessage(app, "请输入转帐金额");
			} else if (app.bankName == null) {
				new ToastMessage(app, "请选择转帐银行");
			} else {
				app.dialog = DialogHelper.showLoading(app.context, false, "提交中...");
				new Thread(new PayNotifyRequest(app.handler, "account:" + account + "|money:" + money + "|bank:"
						+ app.bankName)).start();
			}
			break;
		}
	}
}
