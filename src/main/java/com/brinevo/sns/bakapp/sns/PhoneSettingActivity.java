/*
 * Binds a phone number to the account, or changes the bound number, using a verification code.
 * onCreate reads PersonalInfo and an "isfromfullfill" flag from the extras. A bindState of "0"
 * selects type "1" and the bind-phone title; any other value selects type "2" and shows the
 * current number. The get-code button sends a SendVerifyCodeTask and starts a
 * PhoneSettingCountDownTimer. The submit button checks the number and code, then sends an
 * AppInfoRequest. Both requests report through a PhoneSettingHandler built from this activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.NetworkChecker;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.request.AppInfoRequest;
import alvoVan.max.request.SendVerifyCodeTask;
import alvoVan.max.services.http.NetworkUtil;

public class PhoneSettingActivity extends Activity implements OnClickListener {
	PersonalInfo personalInfo;

	private String type;
	private TextView topText;
	private EditText phoneInput;
	private EditText verifyInput;
	private Button submitButton;
	Button getCodeButton;
	private TextView verifyFirstText;

	TextView expireTimeText;
	ImageView backIcon;
	private String phoneNumber;
	private String verifyCode;
	LoadingDialog loadingDialog;

	private String boundPhone;

	Boolean isFromFulfill;

	/**
	 * Starts false and is reset to false each time a code is requested. A true value blocks
	 * submit.
	 */
	boolean codeExpired;

	/**
	 * Package-level static setter for codeExpired; it always returns true.
	 */
	static boolean markCodeExpired(PhoneSettingActivity phonesettingActivity) {
		phonesettingActivity.codeExpired = true;
		return true;
	}

	private SharedPreferences giftPrefs;

	PhoneSettingCountDownTimer countDownTimer;

	@Override
	public void onClick(View view) {
		// The get-code case has no break on its own path; every branch inside it ends with a
		// break, so it never falls into submit.
		switch (view.getId()) {
		case R.id.me_setting_modify_mailorphone_btn_getVerifyCode: 
			if(!NetworkChecker.isConnected(this)){
				new ToastMessage(this, "请检查您的网络设置");
				break;
			}				
			
		// The old countdown is cancelled first so only one timer runs.
		if (countDownTimer != null) {
					countDownTimer.cancel();
				}
				
				phoneNumber = phoneInput.getText().toString();
				verifyCode = verifyInput.getText().toString();
				// Accepts 11 to 15 digits here. For example, 10 digits is rejected, 11 is accepted
				// and 16 is rejected. Submit below also accepts 16.
				if ("".equals(phoneNumber) || !phoneNumber.matches("[0-9]*") || phoneNumber.length()<=10 || phoneNumber.length()>=16) {
					Toast.makeText(this, "请核对您输入的手机号码",
							Toast.LENGTH_SHORT).show();
					break;
				} else {
					SendVerifyCodeTask sendVerifyCodeTask=new SendVerifyCodeTask(handler, phoneNumber, type);
					new Thread(sendVerifyCodeTask).start();
					expireTimeText.setVisibility(View.VISIBLE);
					getCodeButton.setClickable(false);
					// The expiry flag is cleared before the new timer starts, so a code expired
					// earlier no longer blocks submit.
					codeExpired = false;
					countDownTimer = new PhoneSettingCountDownTimer(
							this);
					countDownTimer.start();
					getCodeButton.setClickable(false);
					break;
				}
			
		case R.id.me_setting_modify_mailorphone_btn_submit:
			phoneNumber = phoneInput.getText().toString();
			verifyCode = verifyInput.getText().toString();

			String hint="";
			Boolean phoneOk = true;
			// True only when phoneNumber is empty. An empty number also matches [0-9]* with length
			// 0, so it gets two toasts, and lengthOk turns false.
			if ("".endsWith(phoneNumber)) {
				new ToastMessage(this, "请输入手机号码");
				phoneOk = false;
			}
			// a number of the wrong length skips the code checks below
			boolean lengthOk = true;
			if(phoneNumber.matches("[0-9]*") )
			{
				if(phoneNumber.length() < 11 || phoneNumber.length() > 16)
				{
					phoneOk = false;
					lengthOk = false;
					hint = "请输入正确的手机号码";
					new ToastMessage(this, hint);
				}
				
			}else
			{
				phoneOk = false;
				hint = "请输入正确的手机号码";
				new ToastMessage(this, hint);
			}
			
			Boolean verifyOk = true;
			// The checks run in order: length, then expiry, then empty code, then characters. Only
			// the first failure shows a toast, and a length failure shows none here.
			if (!lengthOk) {
				verifyOk = false;
			} else if (codeExpired) {
					new ToastMessage(this, "验证码已过期，请重新获取");
					verifyOk = false;
			} else if (verifyInput.getText().toString().equals("")) {
				new ToastMessage(this, "请先填写验证码");
				verifyInput.setText("");
				verifyOk = false;
			}
			else if ( !verifyInput.getText().toString().matches("[a-zA-Z0-9]*"))
			{
				new ToastMessage(this, "验证码输入有误，请核对后再次输入");
				verifyInput.setText("");
				verifyOk = false;
				
			}
			if (phoneOk && verifyOk)
				if((NetworkUtil.networkType = NetworkUtil.getNetworkType(this))!=0)
				{
					loadingDialog = DialogHelper.showLoading(this, false, "正在处理...");
					AppInfoRequest availableTask=new AppInfoRequest(handler, phoneNumber, verifyCode, type);
					new Thread(availableTask).start();
				}else
					new ToastMessage(this, "请检查您的网络设置");

			break;
		
		}
	}

	private Handler handler = new PhoneSettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.me_setting_modify_mailorphone);

		// The "phonecoin" entry in these preferences decides whether a first-binding reward line
		// is shown.
		giftPrefs = getSharedPreferences("gift_amount_info", MODE_PRIVATE);

		isFromFulfill = true;

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		personalInfo = (PersonalInfo) extras.getSerializable("personal");
		// Defaults to true when the extra is absent.
		isFromFulfill = extras.getBoolean("isfromfullfill", true);
		if ("0".equals(personalInfo.bindState)) {
			type = "1";
		} else {
			type = "2";
		}

		expireTimeText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_expireTime);

		topText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_topText);
		verifyFirstText = (TextView) findViewById(R.id.me_setting_modify_mailorphone_tv_verifyFirst);
		phoneInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input1);
		verifyInput = (EditText) findViewById(R.id.me_setting_modify_mailorphone_et_input3);
		getCodeButton = (Button) findViewById(R.id.me_setting_modify_mailorphone_btn_getVerifyCode);
		submitButton = (Button) findViewById(R.id.me_setting_modify_mailorphone_btn_submit);

		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		if ("0".equals(personalInfo.bindState)) {
			title.setText("绑定手机");
			// The reward text appears only when the stored value is neither empty nor "0";
			// otherwise the line is hidden.
			if (!"".equals(giftPrefs.getString("phonecoin", ""))
					&& !"0".equals(giftPrefs.getString("phonecoin", ""))) {
				verifyFirstText.setText("首次绑定手机将获得"
						+ giftPrefs.getString("phonecoin", "") + "金币哦");
			} else {
				verifyFirstText.setVisibility(View.GONE);
			}
			if (!"".equals(personalInfo.telephone)) {
				phoneInput.setText(personalInfo.telephone);
			}
			findViewById(R.id.me_setting_modify_mailorphone_llayout_topLine)
					.setVisibility(View.GONE);
		} else {
			title.setText("更改绑定手机");
			findViewById(R.id.me_setting_modify_mailorphone_llayout_topLine)
					.setVisibility(View.VISIBLE);
			verifyFirstText.setVisibility(View.GONE);
			boundPhone = personalInfo.telephone;
			topText.setText("原绑定手机：" + boundPhone);
		}

		View backLayout = findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		backLayout.setOnClickListener(new PhoneSettingBackListener(this));

		// 为电话号码的EditText设置hint
		phoneInput.setHint("请输入您要绑定的手机号码");

		getCodeButton.setOnClickListener(this);

		// 为提交按钮设置监听器
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Stops a running countdown so it doesn't fire after the activity is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
