/*
 * Starts a purchase request when a gold-shop entry is tapped. A loading dialog is shown and kept
 * in the owning BuyGoldApp, then one background request posts its result to the app's handler. The
 * entry named "包月会员" uses a different request from every other entry.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.ExchangeRequest;
import alvoVan.max.api.request.ResponseBase;
import alvoVan.max.request.api.model.GoldRecord;

final class BuyGoldClickListener implements View.OnClickListener {

    final GoldRecord goldRecord;

    final BuyGoldApp app;

    BuyGoldClickListener(BuyGoldApp buyGoldApp, GoldRecord goldRecord) {
        this.app = buyGoldApp;
        this.goldRecord = goldRecord;
    }

    @Override
    public final void onClick(View view) {
        this.app.progressDialog = DialogHelper.showLoading(this.app.context, false, "获取中...");
        if (this.goldRecord.getName().equals("包月会员")) {
            new Thread(new ResponseBase(this.app.handler, "level:1")).start();
        } else {
            // The amount is appended as text, so an amount of 100 is sent as "gold:100".
            new Thread(new ExchangeRequest(this.app.handler, "gold:" + this.goldRecord.getAmount(), "0")).start();
        }
    }
}
