/*
 * Cancels the password change screen on click by setting its background field's alpha to 100 and
 * finishing the activity.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

final class UpdatePwdCancelListener
    implements android.view.View.OnClickListener
{
    final HBAccUpdatePwdApp activity;

    UpdatePwdCancelListener(HBAccUpdatePwdApp hbaccupdatepwdapp)
    {
        activity = hbaccupdatepwdapp;
    }

    @Override
    public final void onClick(View view)
    {
        activity.background.setAlpha(100);
        activity.finish();
        activity.finish();
    }
}
