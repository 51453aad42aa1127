/*
 * Dismiss handler for a dialog on the gift screen. It finishes the activity only while firstLoad
 * is true; otherwise dismissing just closes the dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class MyGiftDismissListener implements DialogInterface.OnDismissListener {

  final MyGiftActvitiy activity;

  MyGiftDismissListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onDismiss(DialogInterface dialog) {
    if (this.activity.firstLoad) {
      this.activity.finish();
    }
  }
}
