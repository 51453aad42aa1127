/*
 * Finishes the activity when any button of the dialog it is attached to is clicked; the button
 * index is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class PersonalInfoErrorFinishListener implements DialogInterface.OnClickListener {
    final PersonalInfoDetailActivity activity;

    PersonalInfoErrorFinishListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
