package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

/**
 * 注册：手机号码或账号、密码与确认密码
 */
public class RegisterApp extends Activity {

	EditText phoneEdit;
	EditText passwordEdit;
	EditText emailEdit;
	Context context;
	LoadingDialog loadingDialog;
	Handler handler = new RegisterHandler(this);
	private View.OnClickListener clickListener = new RegisterClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		context = RegisterApp.this;
		phoneEdit = (EditText) findViewById(R.id.register_et_phone);
		passwordEdit = (EditText) findViewById(R.id.register_et_pwd);
		emailEdit = (EditText) findViewById(R.id.register_et_pwd2);
		findViewById(R.id.register_btn_back).setOnClickListener(clickListener);
		findViewById(R.id.register_btn_register).setOnClickListener(clickListener);
	}

	/**
	 * 放弃注册前确认
	 */
	final void goBack() {
		new AlertDialog.Builder(context).setTitle(R.string.dialog_title).setMessage("确定放弃注册吗？")
				.setPositiveButton(R.string.dialog_ok, new RegisterExitDialogListener(this))
				.setNegativeButton(R.string.dialog_cancel, new DismissDialogListener(this)).show();
	}

	/**
	 * 检查输入：账号不为空，密码为6-16位的字母或数字，两次密码一致
	 */
	final boolean validateInput(String account, String pwd, String secondPwd) {
		String error = null;
		if ("".equals(account)) {
			error = "请输入手机号码或账号!";
		} else if ("".equals(pwd)) {
			error = "请输入密码!";
		} else if (!pwd.matches("[A-Za-z0-9]{6,16}")) {
			error = "密码为6-16位的字母或数字，请重新输入";
		} else if (!pwd.equals(secondPwd)) {
			error = "两次输入的密码不一致，请重新输入";
		}
		if (error != null) {
			new AlertDialog.Builder(context).setTitle(R.string.dialog_title).setMessage(error)
					.setPositiveButton(R.string.dialog_ok, new DismissDialogListener(this)).show();
			return false;
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
