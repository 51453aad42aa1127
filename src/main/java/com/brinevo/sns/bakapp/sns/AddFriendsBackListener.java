/*
 * Back-button click handler: dims the held add-friends activity's back button with setAlpha(100),
 * then finishes that activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class AddFriendsBackListener implements View.OnClickListener {
    final AddFriendsActivity activity;

    AddFriendsBackListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.backButton.setAlpha(100);
        activity.finish();
    }
}
