/*
 * Negative-button listener for the dialog shown when loading the time window fails; whichever
 * button fired it, it reaches the activity through the handler and calls exitSettings.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class DischargeCancelListener implements DialogInterface.OnClickListener {
    final DischargeSettingsHandler handler;

    DischargeCancelListener(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.exitSettings();
    }
}
