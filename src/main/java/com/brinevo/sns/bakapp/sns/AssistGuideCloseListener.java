/*
 * Click handler that closes the guide screen it was built with by finishing that activity,
 * whichever view was clicked.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class AssistGuideCloseListener implements View.OnClickListener {

  final AssistGuideActivity activity;

  AssistGuideCloseListener(AssistGuideActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    this.activity.finish();
  }
}
