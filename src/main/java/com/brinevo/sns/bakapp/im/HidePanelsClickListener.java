/*
 * Handles a tap that closes the chat's input extras: the bottom menu and smiley panel are hidden
 * if shown, and the soft keyboard is hidden in every case.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

final class HidePanelsClickListener implements View.OnClickListener {

  final ChatActivity activity;

  HidePanelsClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (this.activity.bottomMenu.isShown()) {
      this.activity.bottomMenu.setVisibility(View.GONE);
    }
    if (this.activity.smileyLayout.isShown()) {
      this.activity.smileyLayout.setVisibility(View.GONE);
    }
    ChatActivity.hideSoftInput(this.activity);
  }
}
