/*
 * Screen for turning gifts with price type "1" into cash. Each onResume starts GiftListTask, and
 * the reply comes back through ExchangeHandler. onGiftsLoaded then resets and filters the gifts
 * into the static exchangeableGifts list and installs GiftExchangeAdapter. Selections and exchange
 * counts live on the GiftItem objects themselves. updateExchangeTotal recomputes the cash total
 * from them and enables or greys out the exchange button. buildSelectedIds serialises the same
 * selection together with totalCash. Because the list is static it is shared by every instance of
 * this screen, and onCreate replaces it with an empty list.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.GiftListTask;
import alvoVan.max.api.request.bean.GiftItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GiftExchangeActivity extends Activity {
	private RelativeLayout backLayout;
	private LinearLayout rightLayout;
	private Button exchangeButton;
	Button selectAllButton;
	ListView giftList;
	private TextView titleView;
	TextView noGiftView;
	private RelativeLayout bottomLayout;
	private TextView totalView;
	
	static List<GiftItem> exchangeableGifts;
	Boolean selectAll;
	GiftExchangeAdapter adapter;
	
	Handler handler = new ExchangeHandler(this);

	private Boolean flagN;
	private Boolean flagO;
	
	/**
	 * Total cash value, rounded to two decimals after each addition. buildSelectedIds appends
	 * whatever value updateExchangeTotal last computed, so the total must be recomputed before the
	 * request string is built.
	 */
	float totalCash;
	LoadingDialog progressDialog;

	/**
	 * Produces "ids:" followed by id:count pairs for the selected gifts, then the total. For
	 * example, gifts 7 (count 2) and 9 (count 1) with totalCash 3.5 give "ids:7:2,9:1|golds:3.5".
	 * The substring step drops the trailing comma. A null or empty list yields just "ids:".
	 */
	protected final String buildSelectedIds() {
		StringBuilder stringbuilder = new StringBuilder();
		String s = "";
		s = stringbuilder.append(s).append("ids:").toString();
		if (exchangeableGifts != null && exchangeableGifts.size() > 0) {
			for (Iterator iterator = exchangeableGifts.iterator(); iterator.hasNext();) {
				GiftItem giftItem = (GiftItem) iterator.next();
				if (giftItem.selected.booleanValue()){
					s = (new StringBuilder()).append(s).append(giftItem.id).append(":").append(giftItem.exchangeCount).append(",").toString();
				}
			}

			s = (new StringBuilder()).append(s.substring(0, -1 + s.length())).append("|golds:").append(totalCash).toString();
		}
		return s;
	}

	/**
	 * Every received gift has its exchange count reset to its full count and is deselected before
	 * filtering, so a reload discards earlier selections. Only items with priceType "1" are kept,
	 * in their original order.
	 */
	protected final void onGiftsLoaded(List gift,GiftExchangeActivity name) {
		List newList = new ArrayList();
		for (Iterator iterator2 = gift.iterator(); iterator2.hasNext();) {
			GiftItem giftItem = (GiftItem) iterator2.next();
			giftItem.setExchangeCount(giftItem.count);
			giftItem.setSelected(Boolean.valueOf(false));
			if ("1".equals(giftItem.priceType))
				newList.add(giftItem);
		}
		exchangeableGifts = newList;
		// With nothing to exchange, a toast is shown and both the bottom bar and the select-all
		// area are hidden.
		if (newList.size() == 0) {
			new ToastMessage(this, "您还没有可以兑换的尊贵礼物");
			bottomLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
		} else {
			rightLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			selectAllButton.setVisibility(View.VISIBLE);
			adapter = new GiftExchangeAdapter(this, name, selectAll);
			giftList.setAdapter(adapter);
		}
	}

	public final void updateExchangeTotal() {
		Boolean hasSelected = false;
		// The total is rebuilt from zero on each call rather than adjusted in place.
		totalCash = 0.0F;
		Iterator iterator = exchangeableGifts.iterator();
		do {
			if (!iterator.hasNext())
				break;
			GiftItem giftItem = (GiftItem) iterator.next();
			if (giftItem.selected.booleanValue()) {
				hasSelected = true;
				float f = totalCash;
				String s = giftItem.cashValue;
				String s1 = giftItem.exchangeCount;
				String s2 = s1;
				String s3 = s;
				// cashValue and exchangeCount are strings, and both must parse as floats or
				// parseFloat throws. For example, cashValue "1.5" with count "2" adds 3.0.
				// setScale(2, 4) rounds half-up to two decimals and is converted back to float, so
				// small binary errors can remain.
				totalCash = f + Float.parseFloat(s3) * Float.parseFloat(s2);
				totalCash = (new BigDecimal(totalCash)).setScale(2, 4).floatValue();
			}
		} while (true);
		// The bottom bar is made visible in both branches. Only the text and the button's look and
		// clickability depend on whether anything is selected.
		if (hasSelected) {
			bottomLayout.setVisibility(View.VISIBLE);
			totalView.setText((new StringBuilder()).append("可兑换 ").append(totalCash).append("元 现金  ").toString());
			exchangeButton.setBackgroundResource(R.drawable.title_rightbtn_red_selector);
			exchangeButton.setClickable(true);
		} else {
			bottomLayout.setVisibility(View.VISIBLE);
			totalView.setText("请选择需要兑换的礼物");
			exchangeButton.setBackgroundResource(R.drawable.button_gray);
			exchangeButton.setClickable(false);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fortune_gift_exchange_layout);
		exchangeableGifts = new ArrayList();
		selectAll = false;
		flagN = false;
		flagO = false;
		
		totalView = (TextView) this.findViewById(R.id.me_fortunecenter_giftexchange_tv_giftpriceAll);
		titleView = (TextView) this.findViewById(R.id.me_innertitle_tv_title);
		titleView.setText("礼物兑现金");
		selectAllButton = (Button) this.findViewById(R.id.me_innertitle_btn_btnRight);
		selectAllButton.setText("全选");
		noGiftView = (TextView) this.findViewById(R.id.me_fortunecenter_giftexchange_tv_nogift);
		
		exchangeButton = (Button) this.findViewById(R.id.me_fortunecenter_giftexchange_btn_giftexchange);
		bottomLayout = (RelativeLayout) this.findViewById(R.id.me_fortunecenter_giftexchange_rlayout_bottom);
		backLayout = (RelativeLayout) this.findViewById(R.id.me_innertitle_rlayout_leftgoBack);
		backLayout.setOnClickListener(new BackClickListener(this));
		rightLayout = (LinearLayout) this.findViewById(R.id.me_innertitle_llayout_right);
		giftList = (ListView) this.findViewById(R.id.me_fortune_giftexchange_lv_giftlist);
		selectAllButton.setOnClickListener(new SelectAllClickListener(this));
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the first after onCreate. When the reply is passed to
		// onGiftsLoaded, selections are reset. The three string arguments are passed as given.
		new Thread(new GiftListTask(handler,AccountPrefs.getAccountId(), "100", "1", "1")).start();
		// The existing adapter is refreshed at once, before the new list arrives.
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}
}
