/*
 * Negative-button listener for the dialog shown when loading the cycle status fails; it ignores
 * which button fired and calls exitSettings on the handler's activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class DischargeCancelListenerB implements DialogInterface.OnClickListener {
    final DischargeSettingsHandler handler;

    DischargeCancelListenerB(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        handler.activity.exitSettings();
    }
}
