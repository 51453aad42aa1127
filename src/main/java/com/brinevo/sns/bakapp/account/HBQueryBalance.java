package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.os.Bundle;

import com.brinevo.sns.bakapp.R;

/**
 * 余额不足提示：去充值或关闭
 */
public class HBQueryBalance extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query_balance);
		findViewById(R.id.query_balance_btn_charge).setOnClickListener(new ChargeListOpenListener(this));
		findViewById(R.id.query_balance_btn_close).setOnClickListener(new QueryBalanceCloseListener(this));
	}
}
