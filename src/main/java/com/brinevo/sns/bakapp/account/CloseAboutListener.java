/*
 * Closes the about screen on click, after setting the alpha of the activity's background field to
 * 100.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

final class CloseAboutListener
    implements android.view.View.OnClickListener
{
    final AboutZSBActivity activity;

    CloseAboutListener(AboutZSBActivity aboutzsbactivity)
    {
        activity = aboutzsbactivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.background.setAlpha(100);
        activity.finish();
    }
}
