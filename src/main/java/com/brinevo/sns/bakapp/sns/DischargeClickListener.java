/*
 * Click listener that calls DischargeSettingsActivity.submit().
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class DischargeClickListener implements View.OnClickListener {

    final DischargeSettingsActivity activity;

    DischargeClickListener(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.submit();
    }
}
