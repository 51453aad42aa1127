/*
 * Close button for HelpCenterActivity that dims its left title icon to alpha 100 as press
 * feedback, then finishes the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class HelpCenterCloseListener implements View.OnClickListener
{
    final HelpCenterActivity activity;

    HelpCenterCloseListener(HelpCenterActivity helpcenteractivity)
    {
        activity = helpcenteractivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.leftIcon.setAlpha(100);
        activity.finish();
    }
}
