/*
 * Hides the wink overlay that MessageHandler shows after a wink; if the layout or an ancestor is
 * already hidden, nothing changes.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class HideWinkClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    HideWinkClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.winkCoverLayout.isShown()) {
            activity.winkCoverLayout.setVisibility(View.GONE);
        }
    }
}
