package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * Used as a dialog button listener. Any button closes the activity.
 */
final class FinishClickListener2 implements DialogInterface.OnClickListener {
    final PersonalInfoDetailActivity activity;

    FinishClickListener2(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
