/*
 * Close button of PresentGiftActivity: it finishes the activity at once, even if a gift-list
 * request is still running.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class PresentGiftCloseListener implements View.OnClickListener {
    final PresentGiftActivity activity;

    PresentGiftCloseListener(PresentGiftActivity presentGiftActivity) {
        this.activity = presentGiftActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
