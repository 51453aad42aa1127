/*
 * Back click handler: dims the feedback screen's back icon with setAlpha(100), then finishes the
 * activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class FeedBackBackListener implements View.OnClickListener {
    final FeedBackActivity activity;

    FeedBackBackListener(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.backIcon.setAlpha(100);
        activity.finish();
    }
}
