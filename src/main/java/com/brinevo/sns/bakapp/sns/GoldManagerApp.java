/*
 * Shows the gold balance screen and keeps it current. The balance is requested once in onCreate
 * and again when a started activity returns with result code 0, and a red "获取中..." placeholder
 * shows until the handler updates it. balanceListener is registered with the application object in
 * onCreate and removed in onDestroy, so registrations stay paired. The click listener is shared by
 * five views, and showRecordCount toggles the record badge.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.project.im.CallbackListener;
import alvoVan.max.project.im.MaxApplication;

public class GoldManagerApp extends Activity{
	
	
	LoadingDialog loadingDialog;
	Context context;
	TextView goldNumText;
	
	
	/**
	 * Added in onCreate and removed in onDestroy; the same instance must be used for both calls so
	 * the removal matches.
	 */
	CallbackListener balanceListener = new GoldManagerListener(this);
	
	
	/*
	 * 点击事件处理
	 */
	private View.OnClickListener clickListener = new GoldManagerClickListener(this);
	
	Handler handler = new GoldInfoHandler(this);

	// Shows the record count badge, hidden when there are no records
	static void showRecordCount(GoldManagerApp app, int count) {
		TextView view = (TextView) app.findViewById(R.id.tl_records_num);
		// A count of 0 hides the badge but still writes "0" into the hidden view, and any other
		// count, negative included, shows it.
		if (count == 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
		view.setText("" + count);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 is Activity.RESULT_CANCELED, which is also what a child activity returns
		// when closed with back without calling setResult, so the balance refreshes on that path
		// too.
		if(resultCode == 0)
		{
			AppLog.errorTagged("back", "重新查询余额");
	 		 //重新请求余额
			new Thread(new AccountInfoRequest(handler)).start();
			// Resets the display to the placeholder so the stale balance isn't shown while the new
			// request runs.
			goldNumText.setText(Html.fromHtml("<font color='red'>获取中...</font>"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.gold_manager);
		
		context = this;
		
		((TextView)findViewById(R.id.tl_title)).setText("银豆");
		
		findViewById(R.id.tl_records).setVisibility(View.VISIBLE);
		
		goldNumText = (TextView)findViewById(R.id.gold_num_tv);
		
		goldNumText.setText(Html.fromHtml("<font color='red'>获取中...</font>"));
		
		
		findViewById(R.id.tl_back).setOnClickListener(clickListener);
		findViewById(R.id.tl_records).setOnClickListener(clickListener);
		findViewById(R.id.buygold_btn).setOnClickListener(clickListener);
		findViewById(R.id.goldhelp_btn).setOnClickListener(clickListener);
		findViewById(R.id.app_for_gold_btn).setOnClickListener(clickListener);
		
		MaxApplication.getInstance().addCallbackListener(balanceListener);
		
		// The first balance fetch runs off the UI thread; until it finishes, the placeholder set
		// above stays visible.
		new Thread(new AccountInfoRequest(handler)).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		MaxApplication.getInstance().removeCallbackListener(balanceListener);
	}
	
	
}
