package com.brinevo.sns.bakapp.im;

import android.view.View;

/**
 * isShown is also false when an ancestor is hidden, so such panels are left alone.
 */
final class HidePanelsClickListener implements View.OnClickListener {

  final ChatActivity activity;

  HidePanelsClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (this.activity.morePanel.isShown()) {
      this.activity.morePanel.setVisibility(View.GONE);
    }
    if (this.activity.smileyPanel.isShown()) {
      this.activity.smileyPanel.setVisibility(View.GONE);
    }
    ChatActivity.hideKeyboard(this.activity);
  }
}
