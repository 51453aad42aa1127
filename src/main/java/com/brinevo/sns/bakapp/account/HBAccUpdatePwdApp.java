package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

/**
 * 修改密码：原密码、新密码与确认新密码
 */
public class HBAccUpdatePwdApp extends Activity {

	Drawable background;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;
	LoadingDialog loadingDialog;
	Handler handler = new UpdatePwdHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_pwd);
		background = findViewById(R.id.update_pwd_layout).getBackground();
		oldPasswordEdit = (EditText) findViewById(R.id.update_pwd_et_old);
		newPasswordEdit = (EditText) findViewById(R.id.update_pwd_et_new);
		confirmPasswordEdit = (EditText) findViewById(R.id.update_pwd_et_confirm);
		findViewById(R.id.update_pwd_btn_submit).setOnClickListener(new UpdatePwdSubmitListener(this));
		findViewById(R.id.update_pwd_btn_cancel).setOnClickListener(new UpdatePwdCancelListener(this));
	}

	/**
	 * 密码只能由字母或数字组成
	 */
	static boolean isValidPassword(String password) {
		return password.matches("[A-Za-z0-9]+");
	}
}
