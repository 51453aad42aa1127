/*
 * When MeActivity's loading dialog is dismissed, moves to CitySocialFriendActivity only while
 * helperReady is true.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;
import android.content.Intent;

final class LoadingDismissListener
    implements DialogInterface.OnDismissListener
{
    final MeActivity activity;

    LoadingDismissListener(MeActivity meactivity)
    {
        activity = meactivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface)
    {
        // RetryLoadListener sets this before showing its dialog, and MeHandler clears it before
        // each of its own dismissals, so those dismissals stay on this screen.
        if(activity.helperReady)
        {
            Intent intent = new Intent(activity, CitySocialFriendActivity.class);
            intent.setFlags(0x10000);
            activity.startActivity(intent);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        }
    }
}
