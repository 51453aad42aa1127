/*
 * Shows the user's cash, coin and gold balances and lets them pick an amount to exchange, either
 * through the cash button or the gold button. Balances are requested again on every onResume by
 * running AccountInfoRequest on a new thread with the shared handler. Each exchange button reads
 * the chosen amount from its spinner, shows a non-cancellable loading dialog and starts an
 * ExchangeRequest on a new thread. The two buttons differ only in the spinner they read and in the
 * type code they pass. The static showBalances writes the three balances into the text views with
 * their unit suffixes.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.ExchangeRequest;

public class GoldExchangeActivity extends Activity implements View.OnClickListener {

	/**
	 * Reassigned on each exchange click, so it refers only to the most recent loading dialog.
	 */
	LoadingDialog loadingDialog;
	TextView titleText;
	TextView cashText, coinText, goldText;
	ImageView leftIcon;
	RelativeLayout leftBackLayout;
	Spinner goldNumSpinner;
	Spinner cashNumSpinner;
	Button cashExchangeButton;
	Button goldExchangeButton;
	Context context;
	/**
	 * Given to every request started here: the balance fetch in onResume and both exchange
	 * requests.
	 */
	Handler handler = new GoldExchangeHandler(this);

	// Shows the current cash, coin and gold balances
	static void showBalances(GoldExchangeActivity activity, String cash, String coin, String gold) {
		// Cash gets the 元 suffix, while coin and gold get 个, so passing "12" for cash shows "12元".
		activity.cashText.setText(cash + "元");
		activity.coinText.setText(coin + "个");
		activity.goldText.setText(gold + "个");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// Dims the back icon before closing; ImageView alpha runs from 0 to 255, so 100 is
			// partly transparent.
			leftIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_goldexchange_btn_cashexchange:
			// The string form of the selected spinner entry is the amount sent, so the labels in
			// the gold_money array must be values the request accepts.
			String cashNum = cashNumSpinner.getAdapter().getItem(cashNumSpinner.getSelectedItemPosition()).toString();
			loadingDialog = DialogHelper.showLoading(context, false, "获取中...");
			// Cash exchanges pass type code "1" and gold exchanges pass "0"; otherwise the two
			// branches match.
			new Thread(new ExchangeRequest(handler, cashNum, "1")).start();
			break;
		case R.id.me_goldexchange_btn_goldexchange:
			String goldNum = goldNumSpinner.getAdapter().getItem(goldNumSpinner.getSelectedItemPosition()).toString();
			loadingDialog = DialogHelper.showLoading(context, false, "获取中...");
			new Thread(new ExchangeRequest(handler, goldNum, "0")).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features requested after content is set.
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_gold_exchange_layout);
		
		context = this;
		
		leftBackLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		leftIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		
		cashText = (TextView) findViewById(R.id.me_goldexchange_tv_cash);
		coinText = (TextView) findViewById(R.id.me_goldexchange_tv_coin);
		goldText = (TextView) findViewById(R.id.me_goldexchange_tv_gold);
		goldNumSpinner = (Spinner) findViewById(R.id.me_goldexchange_sp_goldNum);
		cashNumSpinner = (Spinner) findViewById(R.id.me_goldexchange_sp_cashNum);
		// One adapter backs both spinners, so the cash and gold choices are always the same list.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.gold_money, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    cashNumSpinner.setAdapter(adapter);
	    goldNumSpinner.setAdapter(adapter);
	    cashNumSpinner.setPrompt("请选择您要充值的银豆数:");
	    goldNumSpinner.setPrompt("请选择您要充值的银豆数:");
	    cashExchangeButton = (Button) findViewById(R.id.me_goldexchange_btn_cashexchange);
	    goldExchangeButton = (Button) findViewById(R.id.me_goldexchange_btn_goldexchange);
	    
	    titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("兑换银豆");
	    leftBackLayout.setOnClickListener(this);
	    cashExchangeButton.setOnClickListener(this);
	    goldExchangeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}

	@java.lang.Override
	protected void onResume() {
		super.onResume();
		new Thread(new AccountInfoRequest(handler)).start();
	}
}
