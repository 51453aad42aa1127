/*
 * Opens the full gift list for a category when its title view is tapped. The tapped view's id, as
 * a string, is the key into activity.classNameViewsById, which gives the TextView whose text
 * becomes the "title" extra. The same id and the account id also go into the bundle for
 * GiftActvitiy.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class GiftTitleClickListener implements View.OnClickListener
{
    final GreatGiftActivity activity;
    
    GiftTitleClickListener ( GreatGiftActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( View v )
    {
        Bundle bundle = new Bundle();
        bundle.putString( "title", "" + ( (TextView)activity.classNameViewsById.get( ""
                + v.getId() ) ).getText() );
        bundle.putString( "id", "" + v.getId() );
        bundle.putString( "accountid", activity.accountId );
        ActivityLauncher.launch( activity, GiftActvitiy.class, bundle );
    }
}
