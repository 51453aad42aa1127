package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.request.BindPhoneRequest;
import alvoVan.max.request.FeedbackRequest;

/**
 * 验证资料里的邮箱：给它发验证码，倒计时内填写验证码提交。
 */
public class EmailVerifyActivity extends Activity implements OnClickListener {
	PersonalInfo personalInfo;
	private EditText verifyInput;
	View sendCodeButton;
	TextView countdownText;
	LoadingDialog loadingDialog;
	EmailVerifyCountDownTimer countDownTimer;
	boolean codeExpired;
	private String type;
	private Handler handler = new EmailVerifyHandler(this);

	final void onCodeExpired() {
		codeExpired = true;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_verify_btn_getVrifyCode:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			new Thread(new BindPhoneRequest(handler, personalInfo.email)).start();
			countdownText.setVisibility(View.VISIBLE);
			codeExpired = false;
			sendCodeButton.setClickable(false);
			countDownTimer = new EmailVerifyCountDownTimer(this);
			countDownTimer.start();
			break;
		case R.id.me_verify_btn_cancel:
			handler.sendEmptyMessage(1);
			break;
		case R.id.me_verify_btn_ok:
			String code = verifyInput.getText().toString();
			if ("".equals(code)) {
				new ToastMessage(this, "请填写验证码");
			} else if (codeExpired) {
				new ToastMessage(this, "验证码已过期，请重新获取");
			} else {
				loadingDialog = DialogHelper.showLoading(this, false, "正在处理...");
				new Thread(new FeedbackRequest(handler, personalInfo.email, code, type)).start();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_verify_layout);
		personalInfo = (PersonalInfo) getIntent().getExtras().getSerializable("personal");
		type = "1".equals(personalInfo.emailBound) ? "2" : "1";
		findViewById(R.id.btn_submit).setVisibility(View.GONE);
		findViewById(R.id.me_verify_llayout_topLine).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.me_verify_tv_infoNow)).setText("您的邮箱：" + personalInfo.email);
		((TextView) findViewById(R.id.me_fillfull_title_tv_titleName)).setText("邮箱绑定");
		findViewById(R.id.me_fillful_title_tv_right).setVisibility(View.GONE);
		verifyInput = (EditText) findViewById(R.id.me_verify_et_verifyCode);
		sendCodeButton = findViewById(R.id.me_verify_btn_getVrifyCode);
		countdownText = (TextView) findViewById(R.id.me_verify_tv_expireTime);
		Button okButton = (Button) findViewById(R.id.me_verify_btn_ok);
		okButton.setText("确认");
		Button cancelButton = (Button) findViewById(R.id.me_verify_btn_cancel);
		cancelButton.setText("跳过");
		sendCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}
}
