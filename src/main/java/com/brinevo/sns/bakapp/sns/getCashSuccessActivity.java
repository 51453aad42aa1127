/*
 * Shows a fixed confirmation screen after a cash withdrawal request is submitted, reusing the
 * shared transaction success layout with the three hint lines and the inner title filled in code.
 * The back area gets a CashSuccessBackListener, and the layout's bottom button is not touched
 * here.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

/*
 * 提现成功页面
 */

public class getCashSuccessActivity extends Activity {

	private TextView hint1;
	private TextView hint2;
	private TextView hint3;

	private RelativeLayout backLayout;
	ImageView leftIcon;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window format and the no-title request are set before setContentView, as Android
		// requires for requestWindowFeature.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.transaction_success_layout);
		
		hint1 = (TextView) findViewById(R.id.transaction_success_hint1);
		hint2 = (TextView) findViewById(R.id.transaction_success_hint2);
		hint3 = (TextView) findViewById(R.id.transaction_success_hint3);
		
		hint1.setText("转出提款申请提交成功!");
		hint2.setText("温馨提示");
		// The third hint holds two numbered notes split by a newline within one TextView.
		hint3.setText("1.预计48小时内提款金额能够到您的银行账号，请注意查收。\n2.若提款未成功 ，系统将退款到您的巧遇账户现金中。");
		
		TextView title = (TextView) findViewById(R.id.me_innertitle_tv_title);
		title.setText("提现成功");
		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		backLayout.setOnClickListener(new CashSuccessBackListener(this));
	}
}
