/*
 * When a dialog it is attached to is dismissed, the trends activity is finished only if its
 * loadingMore flag is still set; otherwise nothing happens.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class FriendsNewTrendsDismissListener implements DialogInterface.OnDismissListener {
    final FriendsNewTrendsActivity activity;

    FriendsNewTrendsDismissListener(FriendsNewTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.loadingMore) {
            activity.finish();
        }
    }
}
