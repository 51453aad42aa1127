package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.FillCardsRequest;
import alvoVan.max.api.request.model.FillCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 充值方式列表（FillCardsRequest）：银行转帐打开转帐通知，其余打开该方式的说明
 */
public class SnsChargeListApp extends Activity implements AdapterView.OnItemClickListener {
	ListView cardList;
	List cards;
	LoadingDialog loadingDialog;
	Handler handler = new ChargeListHandler(this);

	/**
	 * 每种充值方式一行：名称和说明
	 */
	final void showCards(List list) {
		cards = list;
		List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		for (Object obj : list) {
			HashMap<String, String> row = new HashMap<String, String>();
			row.put("title", ((FillCard) obj).getTitle());
			row.put("notes", ((FillCard) obj).getNotes());
			rows.add(row);
		}
		cardList.setAdapter(new SimpleAdapter(this, rows, R.layout.sns_charge_list_item, new String[] { "title",
				"notes" }, new int[] { R.id.charge_item_tv_title, R.id.charge_item_tv_notes }));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FillCard card = (FillCard) cards.get(position);
		Bundle bundle = new Bundle();
		bundle.putString(AppConfig.titleKey, card.getTitle());
		if ("bank".equals(card.getCardType())) {
			ActivityLauncher.launch(this, SnsTransNoifictionApp.class, bundle);
		} else {
			bundle.putString(AppConfig.contentKey, card.getNotes());
			ActivityLauncher.launch(this, ReChargeBankInfoActivity.class, bundle);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sns_charge_list);
		((TextView) findViewById(R.id.me_innertitle_tv_title)).setText("充值");
		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(new TitleBackClickListener(this));
		cardList = (ListView) findViewById(R.id.charge_list_lv);
		cardList.setOnItemClickListener(this);
		loadingDialog = DialogHelper.showLoading(this, false, "获取中...");
		new Thread(new FillCardsRequest(handler)).start();
	}
}
