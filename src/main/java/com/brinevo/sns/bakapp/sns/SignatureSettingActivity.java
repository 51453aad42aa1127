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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.request.ProfileResponse;

/**
 * 交友意向（个人签名）："想和一个20-25岁的美女……"，与整份资料一起提交。
 */
public class SignatureSettingActivity extends Activity implements OnClickListener {
	private PersonalInfo personalInfo;
	private EditText beginAgeEdit;
	private EditText endAgeEdit;
	private EditText eventEdit;
	private RadioGroup roleGroup;
	LoadingDialog loadingDialog;
	Handler handler = new SignatureSettingHandler(this);

	@Override
	public void onClick(View v) {
		personalInfo.interBeginAge = beginAgeEdit.getText().toString();
		personalInfo.interEndAge = endAgeEdit.getText().toString();
		personalInfo.interRole = roleGroup.getCheckedRadioButtonId() == R.id.me_signature_setting_rb_boy ? "1"
				: roleGroup.getCheckedRadioButtonId() == R.id.me_signature_setting_rb_girl ? "2" : "0";
		personalInfo.interEvent = eventEdit.getText().toString();
		StringBuilder buffer = new StringBuilder();
		buffer.append("nickname:").append(personalInfo.nickname).append("|")
				.append("role:").append(personalInfo.role).append("|")
				.append("birthday:").append(personalInfo.birthday).append("|")
				.append("city:").append(personalInfo.city).append("|")
				.append("province:").append(personalInfo.province).append("|")
				.append("height:").append(personalInfo.height).append("|")
				.append("hobby:").append(personalInfo.hobby).append("|")
				.append("intro:").append(personalInfo.intro).append("|")
				.append("interrole:").append(personalInfo.interRole).append("|")
				.append("interbage:").append(personalInfo.interBeginAge).append("|")
				.append("intereage:").append(personalInfo.interEndAge).append("|")
				.append("interevent:").append(personalInfo.interEvent).append("|")
				.append("signature:")
				.append(DescriptionFormatter.formatDescription(personalInfo.interBeginAge, personalInfo.interEndAge, personalInfo.interRole, personalInfo.interEvent));
		loadingDialog = DialogHelper.showLoading(this, true, "正在提交数据...");
		new Thread(new ProfileResponse(handler, buffer.toString())).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_signature_setting);
		Intent intent = getIntent();
		personalInfo = (PersonalInfo) intent.getExtras().getSerializable("personal");
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("交友意向");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new TitleBackClickListener(this));
		beginAgeEdit = (EditText) findViewById(R.id.me_signature_setting_et_beginAge);
		endAgeEdit = (EditText) findViewById(R.id.me_signature_setting_et_endAge);
		eventEdit = (EditText) findViewById(R.id.me_signature_setting_et_event);
		roleGroup = (RadioGroup) findViewById(R.id.me_signature_setting_rg_role);
		beginAgeEdit.setText(personalInfo.interBeginAge);
		endAgeEdit.setText(personalInfo.interEndAge);
		eventEdit.setText(personalInfo.interEvent);
		roleGroup.check("1".equals(personalInfo.interRole) ? R.id.me_signature_setting_rb_boy
				: "2".equals(personalInfo.interRole) ? R.id.me_signature_setting_rb_girl : R.id.me_signature_setting_rb_any);
		Button submitButton = (Button) findViewById(R.id.me_signature_setting_btn_submit);
		submitButton.setOnClickListener(this);
	}
}
