/*
 * Click handler for the balance screen that opens the charge list screen through ActivityLauncher,
 * passing the balance activity as context and no extra data.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.sns.SnsChargeListApp;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class ChargeListOpenListener
    implements android.view.View.OnClickListener
{
    final HBQueryBalance activity;

    ChargeListOpenListener(HBQueryBalance hbquerybalance)
    {
        activity = hbquerybalance;
    }

    @Override
    public final void onClick(View view)
    {
        ActivityLauncher.launch(activity, SnsChargeListApp.class, null);
    }
}
