/*
 * Receives the gift-list result (message 5904) on the main thread for PresentGiftActivity. It ends
 * the loading state and hides the loading dialog. It then either passes the returned categories to
 * PresentGiftActivity.showGifts or, on failure, shows a dialog that offers to retry or leave.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import alvoVan.max.request.GiftListRequest;

import java.util.ArrayList;

final class PresentGiftHandler extends Handler {

    final PresentGiftActivity activity;

    PresentGiftHandler(PresentGiftActivity presentGiftActivity) {
        this.activity = presentGiftActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 5904:
                // loading is cleared before the dismissal. PresentGiftDismissListener finishes the
                // activity while loading is true, so clearing it first keeps this dismissal from
                // closing the screen.
                this.activity.loading = false;
                if (this.activity.loadingDialog != null) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                GiftListRequest giftListRequest = (GiftListRequest) message.obj;
                if (giftListRequest.isSuccess()) {
                    ArrayList categories = giftListRequest.getCategories();
                    // A successful response without categories shows nothing and leaves the screen
                    // as it is.
                    if (categories != null) {
                        PresentGiftActivity.showGifts(this.activity, categories);
                        return;
                    }
                    return;
                } else if (!this.activity.isFinishing()) {
                    new AlertDialog.Builder(this.activity).setTitle("温馨提示").setMessage("获取礼物分类失败，"
                            + giftListRequest.getErrorMessage(giftListRequest.getErrorCode())).setPositiveButton("重新获取",
                            new ErrorDialogRetryListener(this)).setNegativeButton("取消", new
                            ErrorDialogCancelListener(this)).show();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }
}
