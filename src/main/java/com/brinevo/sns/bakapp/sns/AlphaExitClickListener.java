/*
 * Sets the left title icon's alpha to 100 and then finishes the activity, the same steps
 * AlphaFinishClickListener takes.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class AlphaExitClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    AlphaExitClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.leftTitleIcon.setAlpha(100);
        activity.finish();
    }
}
