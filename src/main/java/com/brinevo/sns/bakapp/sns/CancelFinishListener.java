/*
 * Dialog button handler that closes the MeActivity reached through its MeHandler; MeHandler
 * attaches it as the negative button of its reload alert.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class CancelFinishListener implements DialogInterface.OnClickListener
{
    final MeHandler handler;

    CancelFinishListener(MeHandler mehandler)
    {
        handler = mehandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        handler.activity.finish();
    }
}
