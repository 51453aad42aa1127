/*
 * Finishes the handler's activity when any dialog button is pressed; GreatGiftHandler uses it as
 * the cancel button of the category retry dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnClickListener
{
    final GreatGiftHandler handler;
    
    FinishOnCancelListener ( GreatGiftHandler handler )
    {
        this.handler = handler;
    }
    
    @Override
    public final void onClick( DialogInterface dialog, int which )
    {
        handler.activity.finish();
    }
}
