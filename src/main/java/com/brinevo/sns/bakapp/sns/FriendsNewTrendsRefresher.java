/*
 * Refresh callback for the trends list. It resets the page counter, then reads the intent's action
 * extra to start one TrendsRequest thread for page 1. Actions 2 and 3 pass the accountid extra and
 * 10, the size the handler treats as a full page; action 4 uses the variant without an account.
 * Other actions start nothing. Results arrive through activity.handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;

import alvoVan.max.request.TrendsRequest;

final class FriendsNewTrendsRefresher implements Callback {
    final FriendsNewTrendsActivity activity;

    FriendsNewTrendsRefresher(FriendsNewTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void perform() {
        FriendsNewTrendsActivity.resetPage(activity);
        // Requires the intent to carry extras holding an action int, and accountid for actions 2
        // and 3.
        Bundle mBundle = activity.getIntent().getExtras();
        switch (mBundle.getInt("action")) {
            case 2:
                (new Thread(new TrendsRequest(activity.handler,
                        mBundle.getString("accountid"), 10,
                        1))).start();
                break;
            case 3:
                (new Thread(new TrendsRequest(activity.handler,
                        mBundle.getString("accountid"), 10,
                        1))).start();
                break;
            case 4:
                (new Thread(new TrendsRequest(
                        activity.handler, 1)))
                        .start();
                break;
            default:
                break;
        }
    }
}
