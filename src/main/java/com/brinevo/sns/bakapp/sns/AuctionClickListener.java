/*
 * Handles the auction button by showing a loading dialog and fetching headline data for
 * activity.position on a background thread. A new AuctionResultHandler goes to the request, and
 * that handler closes the dialog and shows the result.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.HeadlineRequest;

final class AuctionClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    AuctionClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only me_main_auctionButton has a case, so clicks coming from any other view do nothing.
        switch (v.getId()) {
            case R.id.me_main_auctionButton:
                activity.loadingDialog = DialogHelper.showLoading(activity, false, activity.getResources().getString(
                        R.string.progress_dialog_message));
                HeadlineRequest headlineRequest = new HeadlineRequest(new AuctionResultHandler(this), activity.position);
                new Thread(headlineRequest).start();
                break;
        }
    }
}
