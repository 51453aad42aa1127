/*
 * Receives the HeadlineRequest started by AuctionClickListener, closes the loading dialog, and
 * then either opens the auction screen or shows the request's message in a dialog. It is created
 * inside onClick, so it is bound to the main thread's Looper and may touch views directly. It
 * reaches the activity only through the listener field.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.HeadlineRequest;

final class AuctionResultHandler extends Handler {
    final AuctionClickListener listener;

    AuctionResultHandler(AuctionClickListener listener) {
        this.listener = listener;
    }

    public void handleMessage(Message message) {
        if (listener.activity.loadingDialog != null) {
            try {
                if (listener.activity.loadingDialog.isShowing()) {
                    listener.activity.loadingDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }

        HeadlineRequest response = (HeadlineRequest) message.obj;
        HeadlineBidding headlineBidding = response.getHeadline();

        // A successful request with a null headline falls into the else branch, the same as a
        // failure.
        if (response.isSuccess() && headlineBidding != null) {

            Intent intent = new Intent();
            intent.setClass(listener.activity, QiaoyuShowAuctionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("headlineBiddingObject", headlineBidding);
            // countDownText is copied as a string at this moment, so later changes to that view do
            // not reach the new screen.
            bundle.putString("downTime", listener.activity.countDownText.getText().toString());
            intent.putExtras(bundle);
            listener.activity.startActivityForResult(intent, 0);

        } else {
            DialogHelper.showDialog(listener.activity, null, null, response.getMessage(), null, null, -2, -1, null);
        }
    }
}
