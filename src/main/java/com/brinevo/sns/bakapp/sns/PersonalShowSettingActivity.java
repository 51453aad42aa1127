/*
 * Edits the profile's personal intro text. onCreate reads a PersonalInfo from the extras under
 * "personal", fills the input with its intro and caps typed input at 50 characters. On submit,
 * onClick checks the new intro and writes every profile field into one "key:value|key:value"
 * string. It then shows a cancelable loading dialog and runs a ProfileResponse on a new thread.
 * The request reports through a ShowSettingHandler built from this activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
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
import alvoVan.max.request.ProfileResponse;

public class PersonalShowSettingActivity extends Activity implements
		OnClickListener {
	private PersonalInfo personalInfo;
	private EditText introEdit;
	private Button submitButton;

	Handler handler = new ShowSettingHandler(this);

	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.me_persoanlshow_setting_btn_submit:
			// The new intro goes into personalInfo before it is checked, so a rejected value still
			// stays in the object.
			personalInfo.intro = introEdit.getText().toString();
			// With the 50-character input filter, typed text cannot exceed 50, so an intro of
			// exactly 50 passes.
			if (personalInfo.intro.length() > 50) {
				new ToastMessage(this, "个性独白长度须小于50字符");
			} else if (personalInfo.intro.contains("|")) {
				new ToastMessage(this, "个性独白不能包含 | 字符");
			} else {
				StringBuilder buffer = new StringBuilder();
				// The fields keep this order, and the last field, signature, is derived by
				// DescriptionFormatter from the four interest fields.
				buffer.append("nickname:").append(personalInfo.nickname).append("|")
						.append("role:").append(personalInfo.role).append("|")
						.append("birthday:").append(personalInfo.birthday).append("|")
						.append("city:").append(personalInfo.city).append("|")
						.append("province:").append(personalInfo.province).append("|")
						.append("height:").append(personalInfo.height).append("|")
						.append("hobby:").append(personalInfo.hobby).append("|")
						.append("intro:").append(personalInfo.intro).append("|")
						.append("interrole:").append(personalInfo.interRole)
						.append("|").append("interbage:")
						.append(personalInfo.interBeginAge).append("|")
						.append("intereage:").append(personalInfo.interEndAge)
						.append("|").append("interevent:")
						.append(personalInfo.interEvent).append("|")
						.append("signature:")
						.append(DescriptionFormatter.formatDescription(personalInfo.interBeginAge, personalInfo.interEndAge, personalInfo.interRole, personalInfo.interEvent));
				String temp = buffer.toString();
				loadingDialog = DialogHelper.showLoading(this, true, "正在提交数据...");
				new Thread(new ProfileResponse(handler, temp)).start();
			}
			break;
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.me_personalshow_setting);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		// The intent must carry extras with a PersonalInfo under "personal", or the lines below
		// fail.
		personalInfo = (PersonalInfo) extras.getSerializable("personal");

		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("心情独白");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(
				new ShowSettingBackListener(this));
		introEdit = ((EditText) findViewById(R.id.me_personalshow_setting_tv_input));
		introEdit.setText(personalInfo.intro);
		
		InputFilter[] filters={new InputFilter.LengthFilter(50)};  
		introEdit.setFilters(filters);  
		
		submitButton = ((Button) findViewById(R.id.me_persoanlshow_setting_btn_submit));
		submitButton.setOnClickListener(this);
	}

}
