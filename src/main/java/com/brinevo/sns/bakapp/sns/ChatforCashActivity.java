/*
 * Shows two amounts passed in the launching intent, the "cash" and "chatcash" strings, each
 * followed by 元, under a fixed title. Taps on the back area go to TitleBackClickListener.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

public class ChatforCashActivity extends Activity {
	
	private TextView titleView;
	private RelativeLayout backLayout;
	private TextView cashView;
	private TextView chatCashView;
	private String cash;
	private String chatCash;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = getWindow();
		window.setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chartforcash_layout);
		// The intent must carry extras. A missing key gives null, which string concatenation shows
		// as "null元".
		cash = getIntent().getExtras().getString("cash");
		chatCash = getIntent().getExtras().getString("chatcash");
		cashView = (TextView) findViewById(R.id.chatforcash_tv_cash);
		chatCashView = (TextView) findViewById(R.id.chatforcash_tv_chatcash);
		cashView.setText(cash+"元");
		chatCashView.setText(chatCash+"元");
		titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("热聊得现金");
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backLayout.setOnClickListener(new TitleBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
