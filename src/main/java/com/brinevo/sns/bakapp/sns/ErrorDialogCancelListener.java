/*
 * Negative button of the gift-list error dialog that PresentGiftHandler builds: it closes
 * PresentGiftActivity instead of retrying.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class ErrorDialogCancelListener implements DialogInterface.OnClickListener {
    final PresentGiftHandler handler;

    ErrorDialogCancelListener(PresentGiftHandler presentGiftHandler) {
        this.handler = presentGiftHandler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.handler.activity.finish();
    }
}
