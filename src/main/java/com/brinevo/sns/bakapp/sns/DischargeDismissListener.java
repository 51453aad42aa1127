/*
 * Closes DischargeSettingsActivity when a dialog is dismissed, but only after the activity's saved
 * flag is set.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class DischargeDismissListener implements DialogInterface.OnDismissListener {

    final DischargeSettingsActivity activity;

    DischargeDismissListener(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onDismiss(DialogInterface dlg) {
        if (activity.saved) {
            activity.finish();
        }
    }
}
