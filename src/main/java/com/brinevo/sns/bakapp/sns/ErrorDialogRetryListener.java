/*
 * Retry button of the gift-list error dialog: it starts a new GiftListRequest thread that reports
 * to the activity's handler, marks the activity as loading and shows a loading dialog. While
 * loading is true, PresentGiftDismissListener finishes the activity on any dismissal.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.GiftListRequest;

final class ErrorDialogRetryListener implements DialogInterface.OnClickListener {
    final PresentGiftHandler handler;

    ErrorDialogRetryListener(PresentGiftHandler presentGiftHandler) {
        this.handler = presentGiftHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        new Thread(new GiftListRequest(this.handler.activity.handler, false, "")).start();
        this.handler.activity.loading = true;
        this.handler.activity.loadingDialog = DialogHelper.showLoading(this.handler.activity,
                true, "正在获取数据...");
    }
}
