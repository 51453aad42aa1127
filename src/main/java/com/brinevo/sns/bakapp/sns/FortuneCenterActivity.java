package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;

/**
 * 财富中心：现金、金币、银豆余额，以及充值、购买和兑换各项的入口
 */
public class FortuneCenterActivity extends Activity implements View.OnClickListener {
	private TextView cashText, coinText, goldText;
	private ImageView backIcon;
	LoadingDialog loadingDialog;
	Handler handler = new FortuneCenterHandler(this);

	/**
	 * 显示现金、金币、银豆
	 */
	final void showFortuneInfo(String cash, String coin, String gold) {
		cashText.setText(cash + "元");
		coinText.setText(coin + "个");
		goldText.setText(gold + "个");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_innertitle_rlayout_leftgoBack:
			backIcon.setAlpha(100);
			finish();
			break;
		case R.id.fortunecenter_rlayout_charge:
			ActivityLauncher.launch(this, SnsChargeListApp.class, null);
			break;
		case R.id.fortunecenter_rlayout_buygold:
			loadingDialog = DialogHelper.showLoading(this, false, "获取中...");
			new Thread(new BuyGoldResponse(handler)).start();
			break;
		case R.id.fortunecenter_rlayout_goldmanager:
			ActivityLauncher.launch(this, GoldManagerApp.class, null);
			break;
		case R.id.fortunecenter_rlayout_goldexchange:
			ActivityLauncher.launch(this, GoldExchangeActivity.class, null);
			break;
		case R.id.fortunecenter_rlayout_coinexchange:
			ActivityLauncher.launch(this, CoinExchangeActivity.class, null);
			break;
		case R.id.fortunecenter_rlayout_cashexchange:
			ActivityLauncher.launch(this, Coin4CashActivity.class, null);
			break;
		case R.id.fortunecenter_rlayout_getcash:
			ActivityLauncher.launch(this, GetCashActivity.class, null);
			break;
		case R.id.fortunecenter_rlayout_phonefee:
			ActivityLauncher.launch(this, GetPhoneFeeActivity.class, null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_main_layout);
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("财富中心");
		backIcon = (ImageView) findViewById(R.id.me_innertitle_ivLeft);
		cashText = (TextView) findViewById(R.id.fortunecenter_tv_cash);
		coinText = (TextView) findViewById(R.id.fortunecenter_tv_coin);
		goldText = (TextView) findViewById(R.id.fortunecenter_tv_gold);
		int[] rows = { R.id.me_innertitle_rlayout_leftgoBack, R.id.fortunecenter_rlayout_charge,
				R.id.fortunecenter_rlayout_buygold, R.id.fortunecenter_rlayout_goldmanager,
				R.id.fortunecenter_rlayout_goldexchange, R.id.fortunecenter_rlayout_coinexchange,
				R.id.fortunecenter_rlayout_cashexchange, R.id.fortunecenter_rlayout_getcash,
				R.id.fortunecenter_rlayout_phonefee };
		for (int id : rows)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 每次回到本页都重新获取余额
		new Thread(new AccountInfoRequest(handler)).start();
	}
}
