package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 找回密码：按手机号码把新密码发给用户
 */
public class HBGetPasswordApp extends Activity {

	EditText phoneEdit;
	Context context;
	LoadingDialog loadingDialog;
	LoadingDialog messageDialog;
	Handler handler = new GetPasswordHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_password);
		context = HBGetPasswordApp.this;
		phoneEdit = (EditText) findViewById(R.id.get_password_et_phone);
		phoneEdit.setText(AccountPrefs.getPhone());
		findViewById(R.id.get_password_btn_submit).setOnClickListener(new GetPasswordSubmitListener(this));
		findViewById(R.id.get_password_btn_cancel).setOnClickListener(new GetPasswordCancelListener(this));
	}
}
