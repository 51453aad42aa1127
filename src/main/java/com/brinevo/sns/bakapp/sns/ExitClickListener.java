/*
 * Closes the gift activity when its back control is tapped, first dimming the left icon to alpha
 * 100.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class ExitClickListener implements View.OnClickListener // 返回  
{
    final GreatGiftActivity activity;
    
    ExitClickListener ( GreatGiftActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( View v )
    {
        activity.leftIcon.setAlpha( 100 );
        activity.finish();
    }
}
