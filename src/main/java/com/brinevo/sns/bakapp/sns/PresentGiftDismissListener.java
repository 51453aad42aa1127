/*
 * Finishes PresentGiftActivity when a dialog is dismissed while the gift list is still loading.
 * Once loading has ended, a dismissal does nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class PresentGiftDismissListener implements DialogInterface.OnDismissListener {
    final PresentGiftActivity activity;

    PresentGiftDismissListener(PresentGiftActivity presentGiftActivity) {
        this.activity = presentGiftActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.activity.loading) {
            this.activity.finish();
        }
    }
}
