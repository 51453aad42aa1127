/*
 * Lets the user swap a coin count chosen from a spinner and shows the current cash, coin and gold
 * balances. The flow has three steps. onResume starts a thread with an account-info request. A
 * click on the exchange button opens a loading dialog and starts a thread with an exchange request
 * for the selected count. Both requests use the handler created with this activity.
 * showAccountInfo is static and writes the three balances with their units, so it depends on the
 * text views that onCreate binds.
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

public class CoinExchangeActivity extends Activity implements View.OnClickListener {
	ImageView backIcon;
	RelativeLayout backLayout;
	TextView titleText, cashText, coinText, goldText;
	Spinner coinSpinner;

	Button exchangeButton;
	LoadingDialog loadingDialog = null;
	Context context;
	/**
	 * Created when the activity object is built, holding this activity, and shared by the
	 * account-info and exchange requests.
	 */
	Handler handler = new CoinExchangeHandler(this);

	/**
	 * Static, so the activity must be passed in. A gold value of "5" becomes "5个", and the views
	 * must already be bound by onCreate.
	 */
	static void showAccountInfo(CoinExchangeActivity activity, String cash, String coin, String gold) {
		activity.cashText.setText(cash + "元");
		activity.coinText.setText(coin + "个");
		activity.goldText.setText(gold + "个");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// The no-title feature has to be requested before setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.me_fortune_coin_exchange_layout);
		
		context = this;

		backLayout = (RelativeLayout) findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		cashText = (TextView) findViewById(R.id.me_coinexchange_tv_cash);
		coinText = (TextView) findViewById(R.id.me_coinexchange_tv_coin);
		goldText = (TextView) findViewById(R.id.me_coinexchange_tv_gold);

		coinSpinner = (Spinner) findViewById(R.id.me_coinexchange_sp_coinNum);
		// The spinner entries come from the coin_money array resource, one string per selectable
		// count.
		ArrayAdapter<CharSequence> ad = ArrayAdapter.createFromResource(this,
				R.array.coin_money, android.R.layout.simple_spinner_item);
		ad.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		coinSpinner.setAdapter(ad);
		coinSpinner.setPrompt("请选择您要兑换的金币个数:");
		exchangeButton=(Button) findViewById(R.id.me_coinexchange_btn_coinexchange);
		
		titleText = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleText.setText("兑换金币");

		// One listener serves both views; onClick tells them apart by view id.
		backLayout.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);
		
	}
		
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			// Fades the back icon to alpha 100 (of 255) before closing.
			backIcon.setAlpha(100);
			finish();
			break;
		case R.id.me_coinexchange_btn_coinexchange:
			// The selected item's label text is what gets sent, so the array strings must be the
			// values the request expects.
			String coin = coinSpinner.getAdapter().getItem(coinSpinner.getSelectedItemPosition()).toString();
			// Replaces loadingDialog with a fresh dialog on every click.
			loadingDialog = DialogHelper.showLoading(context, false, "获取中...");
			// The exchange runs on its own thread; "2" and "1915" are passed unchanged to
			// ExchangeRequest.
			new Thread(new ExchangeRequest(handler, coin, "2", "1915")).start();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this screen refreshes the balances.
		new Thread(new AccountInfoRequest(handler)).start();
	}
}
