/*
 * Holds per-option state for the discharge settings screen: an index, an icon view and a selected
 * flag, plus the owning activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;

final class DischargeOptionHolder {
    final DischargeSettingsActivity owner;
    int index;
    ImageView icon;
    boolean selected;

    DischargeOptionHolder(DischargeSettingsActivity activity) {
        this.owner = activity;
    }
}
