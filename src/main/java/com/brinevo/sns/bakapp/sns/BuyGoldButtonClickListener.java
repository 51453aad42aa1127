/*
 * Routes clicks on a BuyGoldApp screen, keeping all state on the shared app object. Exchange
 * starts a background gold request, back closes the screen with result 0, and records opens
 * RecentContactActivity.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.ExchangeRequest;

final class BuyGoldButtonClickListener implements android.view.View.OnClickListener {
	final BuyGoldApp app;
	BuyGoldButtonClickListener(final BuyGoldApp app) {
		this.app = app;
	}
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.exchange_btn:
			this.app.chargeTip = this.app.goldSpinner.getAdapter()
					.getItem(this.app.goldSpinner.getSelectedItemPosition())
					.toString();
			this.app.progressDialog = DialogHelper.showLoading(this.app.context, false, "获取中...");
			// The request key is the selected spinner item's text prefixed with "gold:". For
			// example, an item "100" sends "gold:100". The reply goes to the app's handler.
			new Thread(new ExchangeRequest(this.app.handler,
					"gold:" + this.app.chargeTip, "0")).start();
			break;
		case R.id.tl_back:
			this.app.setResult(0);
			this.app.finish();
			break;
		case R.id.tl_records:
			this.app.startActivity(new Intent(this.app.context, RecentContactActivity.class));
			break;
		}
	}
}
