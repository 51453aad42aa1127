/*
 * Shows the exchange rates of principal and gift money to silver beans, plus one row per purchase
 * record, all taken from the launching intent's extras. onCreate registers imListener with the
 * application and onDestroy removes it, so the callback lasts only as long as this screen. The
 * back, records and exchange buttons share clickListener, and each record row gets its own
 * BuyGoldClickListener bound to that record. showRecordsNum updates the record count badge.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.api.model.GoldRecord;
import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

public class BuyGoldApp extends Activity {
	private TextView percentText;
	private TableLayout rowContainer;

	Spinner goldSpinner;

	String chargeTip;
	private int exchangeGold;
	private int giftGold;
	private List records;

	Context context;
	LoadingDialog progressDialog;

	CallbackListener imListener = new BuyGoldCallback(this);
	private OnClickListener clickListener = new BuyGoldButtonClickListener(this);
	Handler handler = new BuyGoldHandler(this);

	/**
	 * Needs records to have been read from the extras. Adds one inflated row per record to
	 * rowContainer, in list order.
	 */
	private void addRecordRows() {
		for (int i = 0; i < records.size(); i++) {
			final GoldRecord record = (GoldRecord) records.get(i);
			View row = LayoutInflater.from(context).inflate(
					R.layout.rowlayout, null);
			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// Ten pixels of space above each row, since LayoutParams margins are given in pixels.
			lp.topMargin = 10;
			row.setLayoutParams(lp);
			ImageView statusImg = (ImageView) row.findViewById(R.id.icon_img);
			// Only the first record gets the VIP icon, and every later row shows the bean icon.
			if (i == 0) {
				statusImg.setImageResource(R.drawable.ic_vip_user);
			} else
				statusImg.setImageResource(R.drawable.ic_black_bean);

			TextView amountText = (TextView) row.findViewById(R.id.gold_tv);
			amountText.setText(record.getGoldText());
			rowContainer.addView(row);
			row.setOnClickListener(new BuyGoldClickListener(this, record));
		}
	}

	// 显示记录数，为0时隐藏
	static void showRecordsNum(BuyGoldApp app, int count) {
		TextView numView = (TextView) app.findViewById(R.id.tl_records_num);
		// A count of 0 hides the badge and any other value shows it, so 3 displays "3".
		if (count == 0) {
			numView.setVisibility(View.GONE);
		} else {
			numView.setVisibility(View.VISIBLE);
		}
		numView.setText("" + count);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_gold);

		context = this;

		MaxApplication.getInstance().addCallbackListener(imListener);

		TextView title = (TextView) findViewById(R.id.tl_title);
		title.setText("购买银豆");
		findViewById(R.id.tl_records).setVisibility(View.VISIBLE);
		percentText = (TextView) findViewById(R.id.percent_tv);
		goldSpinner = (Spinner) findViewById(R.id.spinner);

		ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
				R.array.gold_money, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		goldSpinner.setAdapter(adapter);
		goldSpinner.setPrompt("请选择您要充值的金额数(元):");

		this.rowContainer = ((TableLayout) findViewById(R.id.tablelayout));
		Bundle bd = getIntent().getExtras();
		// The rates are read as ints, so a rate of 100 reads "1:100". Without extras the label
		// keeps its layout text.
		if (bd != null) {
			exchangeGold = bd.getInt(AppConfig.priRateKey);
			giftGold = bd.getInt(AppConfig.preRateKey);
			records = (List) bd.getSerializable(AppConfig.listKey);
			this.percentText.setText("本金兑换银豆1:" + exchangeGold + "，赠送金兑换银豆1:"
					+ giftGold);
		}
		addRecordRows();

		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.tl_records).setOnClickListener(clickListener);
		findViewById(R.id.exchange_btn).setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same listener instance that onCreate added.
		MaxApplication.getInstance().removeCallbackListener(imListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a back-key repeat is handled. It returns RESULT_CANCELED to the
		// caller, finishes the activity and consumes the event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
