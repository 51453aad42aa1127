/*
 * Positive-button listener for the dialog shown when loading the cycle status fails; like the
 * time-load retry, it restarts both PermitTimeRequest and PermitStatusRequest on separate threads
 * reporting to the activity's callback.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import alvoVan.max.request.PermitStatusRequest;
import alvoVan.max.request.PermitTimeRequest;

final class DischargeRetryListenerB implements DialogInterface.OnClickListener {
    final DischargeSettingsHandler handler;

    DischargeRetryListenerB(DischargeSettingsHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        (new Thread(new PermitTimeRequest(handler.activity.callback))).start();

        (new Thread(new PermitStatusRequest(handler.activity.callback))).start();
    }
}
