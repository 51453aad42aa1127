/*
 * Success screen after gifts are exchanged for cash: it reuses the transaction success layout,
 * fills the hints with a message that includes the exchanged amount from the launch intent, and
 * shows the bottom button, wiring it and the back area to their own listeners.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

/*
 * 礼物兑换成功页面
 */

public class giftExchangeSuccessActivity extends Activity {

	private TextView hint1;
	private TextView hint2;
	private TextView hint3;
	private Button bottomButton;
	private RelativeLayout backLayout;
	ImageView leftIcon;

	private String cashValue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_success_layout);
		
		// The launch intent must carry extras; a missing "cashvalue" leaves cashValue null, which
		// the hint then shows as the text "null".
		Bundle bundle=getIntent().getExtras();
		cashValue=bundle.getString("cashvalue");
		
		hint1 = (TextView) findViewById(R.id.transaction_success_hint1);
		hint2 = (TextView) findViewById(R.id.transaction_success_hint2);
		hint3 = (TextView) findViewById(R.id.transaction_success_hint3);
		
		hint1.setText("恭喜您!");
		// Html.fromHtml renders the markup so the amount appears inside a red font tag and stands
		// out from the rest of the line.
		hint2.setText(Html.fromHtml("本次兑换了<font color=#ff0000>"+cashValue+"<font/>元现金"));
		hint3.setText("您可以把本次兑换的现金进行提款!");
		
		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		title.setText("礼物兑换");
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		
		bottomButton = (Button) findViewById(R.id.transactionsucc_btn_bottom);
		// The bottom button is made visible and given a listener only on this screen; the
		// withdrawal screen sharing the layout leaves it alone.
		bottomButton.setVisibility(View.VISIBLE);
		bottomButton.setOnClickListener(new ExchangeSuccessButtonListener(this));
		backLayout.setOnClickListener(new ExchangeSuccessBackListener(this));
	}
}
