/*
 * Sends a verification code to the phone number already in the profile and submits it. onCreate
 * registers the activity with MaxApplication and reads PersonalInfo from the extras under
 * "personal". A bindState of "0" picks type "1", otherwise "2". The get-code button sends a
 * SendVerifyCodeTask and starts a PhoneVerifyCountDownTimer. OK sends a ReportRequest with the
 * typed code. Cancel stops the timer, opens CitySocialFriendActivity and finishes. Requests report
 * through a PhoneVerifyHandler built from this activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ReportRequest;
import alvoVan.max.request.SendVerifyCodeTask;

public class PhoneVerifyActivity extends Activity implements OnClickListener {

	private TextView infoText;
	private EditText verifyInput;
	Button getCodeButton;
	private Button okButton;
	private Button cancelButton;

	TextView expireTimeText;
	private String verifyCode;
	LoadingDialog loadingDialog;

	PersonalInfo personalInfo;

	private Handler handler = new PhoneVerifyHandler(this);
	private String boundPhone;

	boolean codeExpired;

	/**
	 * Package-level static setter for codeExpired; it always returns true.
	 */
	static boolean markCodeExpired(PhoneVerifyActivity phoneverifyActivity) {
		phoneverifyActivity.codeExpired = true;
		return true;
	}

	PhoneVerifyCountDownTimer countDownTimer;
	private String type;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.me_verify_btn_getVrifyCode:
			// Cancels any running countdown so a repeated request starts a single new timer.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}

			// A code is only requested when the profile has a telephone. An empty one shows a
			// toast and starts no timer.
			if (!"".equals(personalInfo.telephone)) {
				getCodeButton.setText("重新获取验证码");
				SendVerifyCodeTask task = new SendVerifyCodeTask(handler,
						personalInfo.telephone, type);
				new Thread(task).start();
				expireTimeText.setVisibility(View.VISIBLE);
				codeExpired = false;
				getCodeButton.setClickable(false);
				countDownTimer = new PhoneVerifyCountDownTimer(this);
				countDownTimer.start();
				break;
			} else {
				Toast.makeText(this, "您还没有填写手机信息", Toast.LENGTH_SHORT).show();
				break;
			}

		case R.id.me_verify_btn_cancel:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			// Cancel always leaves for the friends screen instead of returning to the previous
			// one.
			ActivityLauncher.launch(this, CitySocialFriendActivity.class, null);
			PhoneVerifyActivity.this.finish();
			break;

		case R.id.me_verify_btn_ok:
			verifyCode = verifyInput.getText().toString();
			Boolean verifyOk = true;
			if (verifyInput.getText().equals("")) {
				Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
				verifyOk = false;
			}  else if ( !verifyInput.getText().toString().matches("[a-zA-Z0-9]*"))
			{
				new ToastMessage(this, "验证码输入有误，请核对后再次输入");
				verifyInput.setText("");
				verifyOk = false;
				
			}
			
			
			// Any failure above shows a second, generic wrong-code toast after the specific one.
			if (!verifyOk) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
				verifyOk = false;
			} else if ("".equals(verifyInput.getText().toString())) {
				new ToastMessage(this, "请填写验证码");
				verifyOk = false;
			}
			if (verifyOk) {
				loadingDialog = DialogHelper.showLoading(this, false, "正在处理...");
				ReportRequest reportRequest = new ReportRequest(handler,
						personalInfo.telephone, verifyCode, type);
				new Thread(reportRequest).start();

			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.me_verify_layout);

		// 把当前的界面保存在MaxApplication中间
		MaxApplication.getInstance().addActivity(this);
		
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras with a PersonalInfo under "personal".
		personalInfo = (PersonalInfo) extras.getSerializable("personal");

		if ("0".equals(personalInfo.bindState)) {
			type = "1";
		} else {
			type = "2";
		}

		findViewById(R.id.btn_submit).setVisibility(View.GONE);
		infoText = (TextView) findViewById(R.id.me_verify_tv_infoNow);
		// The current-number line is shown only when a telephone is present.
		if ("".equals(personalInfo.telephone)) {
			findViewById(R.id.me_verify_llayout_topLine).setVisibility(
					View.GONE);
		} else {
			findViewById(R.id.me_verify_llayout_topLine).setVisibility(
					View.VISIBLE);
			// 读取保存信息
			boundPhone = personalInfo.telephone;
			infoText.setText("您的手机号码：" + boundPhone);
		}

		verifyInput = (EditText) findViewById(R.id.me_verify_et_verifyCode);
		getCodeButton = (Button) findViewById(R.id.me_verify_btn_getVrifyCode);
		okButton = (Button) findViewById(R.id.me_verify_btn_ok);
		okButton.setText("确认");
		cancelButton = (Button) findViewById(R.id.me_verify_btn_cancel);
		cancelButton.setText("取消");
		TextView title = (TextView) findViewById(R.id.me_fillfull_title_tv_titleName);
		title.setText("手机绑定");
		findViewById(R.id.me_fillful_title_tv_right).setVisibility(View.GONE);

		expireTimeText = (TextView) findViewById(R.id.me_verify_tv_expireTime);
		
		getCodeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}
}
