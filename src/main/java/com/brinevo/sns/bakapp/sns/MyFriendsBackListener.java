/*
 * Back button handler for the friends screen: it dims the back icon to alpha 100, then finishes
 * the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class MyFriendsBackListener implements View.OnClickListener {

  final MyFriendsActivity activity;

  MyFriendsBackListener(MyFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.backIcon.setAlpha(100);
    this.activity.finish();
  }
}
