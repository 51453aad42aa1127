/*
 * Opens the personal detail screen for the chat partner, passing the activity's jid encoded by
 * AccountIdEncoder under the accountid key. The jid is read at click time, so the current partner
 * is used.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.sns.PersonalInfoDetailActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class ProfileClickListener implements View.OnClickListener {

  final ChatActivity activity;

  ProfileClickListener(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {

    Bundle bundle = new Bundle();
    bundle.putString("accountid", AccountIdEncoder.encode(this.activity.jid));
    ActivityLauncher.launch(this.activity, PersonalInfoDetailActivity.class, bundle);
  }
}
