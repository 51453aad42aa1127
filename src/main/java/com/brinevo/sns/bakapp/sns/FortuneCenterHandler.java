/*
 * Routes two fortune-center results back to the activity on the main thread. Code 5984 carries an
 * account-info request whose balance, bonus gold and silver beans go to showFortuneInfo, or three
 * empty strings on failure. Code 6192 carries a gold-purchase response: after closing any loading
 * dialog, it either opens BuyGoldApp with both rates and the gold list as extras or shows the
 * response message in a dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.AppConfig;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import java.io.Serializable;

import alvoVan.max.api.request.AccountInfoRequest;
import alvoVan.max.api.request.BuyGoldResponse;

/**
 * Handles the results of the fortune center requests.
 */
final class FortuneCenterHandler extends Handler {
    final FortuneCenterActivity activity;

    FortuneCenterHandler(FortuneCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5984:
                AccountInfoRequest response = (AccountInfoRequest) msg.obj;
                // Cash, gold and silver beans are passed on in that order.
                if (response.isSuccess()) {
                    activity.showFortuneInfo(response.getBalance(), response.getBonusGold(), response.getSilverBeans());
                } else {
                    activity.showFortuneInfo("", "", "");
                }
                break;
            case 6192:
                LoadingDialog loadingDialog = activity.loadingDialog;
                if (loadingDialog != null) {
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                BuyGoldResponse response2 = (BuyGoldResponse) msg.obj;
                if (response2.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(AppConfig.priRateKey, response2.getPriRate());
                    bundle.putInt(AppConfig.preRateKey, response2.getPreRate());
                    // The list is cast to Serializable so it fits the bundle; the cast throws at
                    // runtime if the list's class is not serializable.
                    bundle.putSerializable(AppConfig.listKey, (Serializable) response2.getGoldList());
                    Intent intent = new Intent(activity, BuyGoldApp.class);
                    intent.putExtras(bundle);
                    // Request code 0 routes BuyGoldApp's result back to this activity's
                    // onActivityResult.
                    activity.startActivityForResult(intent, 0);
                } else {
                    DialogHelper.showDialog(activity, null, null, response2.getMessage(), null,
                            null, -2, -1, null);
                }
                break;

            default:
                break;
        }
    }
}
