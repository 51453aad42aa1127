/*
 * Click handler that closes the password-recovery screen by finishing its activity; no request is
 * sent and nothing is saved.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

final class GetPasswordCancelListener
    implements android.view.View.OnClickListener
{
    final HBGetPasswordApp activity;

    GetPasswordCancelListener(HBGetPasswordApp hbgetpasswordapp)
    {
        activity = hbgetpasswordapp;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
