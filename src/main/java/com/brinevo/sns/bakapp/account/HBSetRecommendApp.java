package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

/**
 * 设置推荐人
 */
public class HBSetRecommendApp extends Activity {

	EditText accountEdit;
	Context context;
	LoadingDialog loadingDialog;
	Handler handler = new RecommendHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_recommend);
		context = HBSetRecommendApp.this;
		accountEdit = (EditText) findViewById(R.id.set_recommend_et_account);
		findViewById(R.id.set_recommend_btn_submit).setOnClickListener(new RecommendSubmitListener(this));
		findViewById(R.id.set_recommend_btn_close).setOnClickListener(new CloseClickListener(this));
	}
}
