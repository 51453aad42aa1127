/*
 * Finishes the gift activity when a dialog is dismissed, but only while the activity's loading
 * flag is set; otherwise dismissing the dialog leaves the activity open.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener
{
    final GreatGiftActivity activity;
    
    FinishOnDismissListener ( GreatGiftActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onDismiss( DialogInterface dialog )
    {
        if ( activity.loading )
        {
            activity.finish();
        }
    }
}
