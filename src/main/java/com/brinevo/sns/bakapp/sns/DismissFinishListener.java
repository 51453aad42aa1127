/*
 * Finishes the activity when a dialog it is attached to is dismissed, but only while
 * activity.loadingFlag is true; otherwise the screen stays open.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class DismissFinishListener implements DialogInterface.OnDismissListener {
    final PersonalInfoDetailActivity activity;

    DismissFinishListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onDismiss(DialogInterface dialog) {
        if (activity.loadingFlag) {
            activity.finish();
        }
    }
}
