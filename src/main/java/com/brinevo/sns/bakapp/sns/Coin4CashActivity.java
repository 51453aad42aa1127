/*
 * Shows the account's cash, coin and gold balances and sends an exchange request for an amount
 * picked from a spinner. Each resume starts a background thread with an account-info request, and
 * each exchange click shows a loading dialog and starts another thread with the chosen amount.
 * Both requests get the same handler, which is built with this activity. The static
 * showAccountInfo writes the three balances into their views, so it needs onCreate to have bound
 * them and must run on the UI thread.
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

public class Coin4CashActivity extends Activity implements View.OnClickListener {
	ImageView backIcon;
	RelativeLayout backLayout;
	TextView titleText, cashText, coinText, goldText;
	Spinner coinSpinner;

	Button exchangeButton;
	LoadingDialog loadingDialog = null;
	Context context;
	
	/**
	 * Built during field initialization with a reference to this activity, before onCreate runs;
	 * both request threads report through this one handler.
	 */
	Handler handler = new Coin4CashHandler(this);

	/**
	 * Takes the activity explicitly because it is static, and appends a unit to each value, so a
	 * cash value of "12" is shown as "12元".
	 */
	static void showAccountInfo(Coin4CashActivity activity, String cash, String coin, String gold) {
		activity.cashText.setText(cash + "元");
		activity.coinText.setText(coin + "个");
		activity.goldText.setText(gold + "个");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// Dims the back icon (alpha 100 of 255) just before the activity closes.
			backIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_coinexchange_btn_coinexchange:
			// The amount sent is the selected item's text as it appears in the cash_money array,
			// not its position.
			String cash = coinSpinner.getAdapter().getItem(coinSpinner.getSelectedItemPosition()).toString();
			// Each click stores a new dialog in loadingDialog; an earlier one is not dismissed
			// here.
			loadingDialog = DialogHelper.showLoading(context, false, "获取中...");
			// Runs on a new thread so the request stays off the UI thread; the two fixed codes are
			// passed as they stand.
			new Thread(new ExchangeRequest(handler, cash, "3", "1917")).start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// requestWindowFeature must come before setContentView, or Android throws when the content
		// is already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.me_fortune_cash_exchange_layout);
		
		// Kept so onClick can pass this activity to the loading dialog.
		context = this;

		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		
		cashText = (TextView) findViewById(R.id.me_coinexchange_tv_cash);
		coinText = (TextView) findViewById(R.id.me_coinexchange_tv_coin);
		goldText = (TextView) findViewById(R.id.me_coinexchange_tv_gold);
		
		coinSpinner = (Spinner) findViewById(R.id.me_coinexchange_sp_coinNum);
		ArrayAdapter<CharSequence> ad = ArrayAdapter.createFromResource(this,
				R.array.cash_money, android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		coinSpinner.setAdapter(ad);
		coinSpinner.setPrompt("请选择您要兑换的金额（元）:");
		exchangeButton=(Button) findViewById(R.id.me_coinexchange_btn_coinexchange);
		
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("兑换现金");

		// Both views share this listener, so their ids must match the case labels in onClick.
		backLayout.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new request starts on every resume, so the balances are fetched again whenever the
		// screen returns to the foreground.
		new Thread(new AccountInfoRequest(handler)).start();
	}
}
