/*
 * Handles the feedback submission result, code 8688: it dismisses the progress dialog, then toasts
 * 提交成功 (submitted) on success or the server's message otherwise. It closes the feedback screen in
 * both cases.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.FeedbackResponse;

/**
 * Handles the result of submitting feedback.
 */
final class FeedBackHandler extends Handler {
    final FeedBackActivity activity;

    FeedBackHandler(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8688:
                activity.progressDialog.dismiss();
                FeedbackResponse response = (FeedbackResponse) msg.obj;
                if (response.isSuccess()) {
                    new ToastMessage(activity, "提交成功");
                    activity.finish();
                } else {
                    // Concatenating with "" turns a null message into the text "null" instead of
                    // throwing.
                    new ToastMessage(activity, "" + response.getMessage());
                    activity.finish();
                }
                break;
            default:
                break;
        }
    }
}
