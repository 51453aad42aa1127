/*
 * Routes taps on the gold manager screen. The records, back, help, buy and app-wall buttons each
 * open a screen, finish it, or start a request.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordafen.complete.AppWallActivity;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.BuyGoldResponse;

final class GoldManagerClickListener implements View.OnClickListener{
	final GoldManagerApp app;

	GoldManagerClickListener(GoldManagerApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tl_records:{
				app.startActivity(new Intent(app.context, RecentContactActivity.class));
				break;
			}
			case R.id.tl_back:{
				app.finish();
				break;
			}
			case R.id.goldhelp_btn: {
				Bundle bundle = new Bundle();
				// The explanation text and title travel in the bundle under AppConfig keys for
				// GoldBeanExplainApp to show.
				bundle.putString(AppConfig.contentKey, app.getResources().getString(R.string.gold_explain));
				bundle.putString(AppConfig.titleKey, "银豆说明");
				ActivityLauncher.launch(app.context, GoldBeanExplainApp.class, bundle);
				break;
			}
			//银豆充值
			case R.id.buygold_btn: {
				// The request runs on its own thread and reports to app.handler. The loading
				// dialog is stored on app so that the handler processing the result can dismiss
				// it.
				new Thread(new BuyGoldResponse(app.handler)).start();
				app.loadingDialog = DialogHelper.showLoading(app.context, false, "获取中...");
				break;
			}
			case R.id.app_for_gold_btn: {
				ActivityLauncher.launch(app, AppWallActivity.class,null);
			}
		}
	}

}
