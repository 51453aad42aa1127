package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.FeedbackResponse;

/**
 * 意见反馈：写下意见提交，结果由 FeedBackHandler 提示。
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
	ImageView backIcon;
	LoadingDialog progressDialog;
	private EditText contentEdit;
	private Handler handler = new FeedBackHandler(this);

	@Override
	public void onClick(View v) {
		progressDialog = DialogHelper.showLoading(this, false, "正在提交...");
		new Thread(new FeedbackResponse(handler, contentEdit.getText().toString())).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_feedback);
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("意见反馈");
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new FeedBackBackListener(this));
		contentEdit = (EditText) findViewById(R.id.me_feedback_et_content);
		Button submitButton = (Button) findViewById(R.id.me_feedback_btn_submit);
		submitButton.setOnClickListener(this);
	}
}
