/*
 * Click handler that finishes the gift activity it holds, whichever view was clicked.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class MyGiftCloseListener implements View.OnClickListener {

  final MyGiftActvitiy activity;

  MyGiftCloseListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    this.activity.finish();
  }
}
