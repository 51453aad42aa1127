/*
 * Close button for MailSettingActivity that looks up the left title icon on each click, dims it to
 * alpha 100 out of 255 and finishes the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

final class MailSettingCloseListener implements View.OnClickListener
{
    final MailSettingActivity activity;

    MailSettingCloseListener(MailSettingActivity mailsettingactivity)
    {
        activity = mailsettingactivity;
    }

    @Override
    public final void onClick(View view)
    {
        ((ImageView)activity.findViewById(R.id.me_innertitle_ivLeft)).setAlpha(100);
        activity.finish();
    }
}
