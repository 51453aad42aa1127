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
import alvoVan.max.request.VersionRequest;

/**
 * 绑定或更改绑定邮箱：提交邮箱地址，结果由 MailSettingHandler 显示。
 */
public class MailSettingActivity extends Activity implements OnClickListener {
	PersonalInfo personalInfo;
	private EditText mailInput;
	private String type;
	boolean returnToFriends;
	LoadingDialog loadingDialog;
	private Handler handler = new MailSettingHandler(this);

	@Override
	public void onClick(View view) {
		String mail = mailInput.getText().toString();
		if (!mail.matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b")) {
			new ToastMessage(this, "请核对你填写的邮箱");
			return;
		}
		loadingDialog = DialogHelper.showLoading(this, false, "正在处理...");
		new Thread(new VersionRequest(handler, mail, type)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_mail);
		Bundle extras = getIntent().getExtras();
		personalInfo = (PersonalInfo) extras.getSerializable("personal");
		// 从完善资料流程来的，设置完回到首页
		returnToFriends = extras.getBoolean("isfromfullfill", true);
		type = "1".equals(personalInfo.emailBound) ? "2" : "1";
		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		title.setText("1".equals(personalInfo.emailBound) ? "更改绑定邮箱" : "绑定邮箱");
		TextView topText = (TextView) findViewById(R.id.me_setting_mail_tv_topText);
		if ("1".equals(personalInfo.emailBound)) {
			topText.setText("原绑定邮箱：" + personalInfo.email);
		} else {
			topText.setVisibility(View.GONE);
		}
		mailInput = (EditText) findViewById(R.id.me_setting_mail_et_input);
		mailInput.setHint("请输入您要绑定的邮箱");
		Button submitButton = (Button) findViewById(R.id.me_setting_mail_btn_submit);
		submitButton.setOnClickListener(this);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new MailSettingCloseListener(this));
	}
}
