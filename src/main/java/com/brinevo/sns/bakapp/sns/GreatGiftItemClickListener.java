/*
 * Handles taps on a category's gift grid. The "see more" cell opens the category's full gift list.
 * Any other cell selects that gift and shows the gift popup.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.GiftInfo;

final class GreatGiftItemClickListener implements AdapterView.OnItemClickListener
{
    final GreatGiftActivity activity;
    
    GreatGiftItemClickListener ( GreatGiftActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick( AdapterView parent, View view, int position,
            long id )
    {
        // Position 8 is the placeholder slot when the adapter received eight or more gifts; the
        // last-index test covers shorter lists. For example, 3 gifts give 4 cells, so the
        // placeholder sits at position 3. The grid's own view id is the key for the title lookup.
        if ( position == 8 || position == ( parent.getAdapter().getCount() - 1 ) ) // 查看更多
        {
            Bundle bundle = new Bundle();
            bundle.putString( "title", "" + ( (TextView)activity.classNameViewsById.get( ""
                    + parent.getId() ) ).getText() );
            bundle.putString( "id", "" + parent.getId() );
            bundle.putString( "accountid", activity.accountId );
            ActivityLauncher.launch( activity, GiftActvitiy.class, bundle );
        }
        else
        {
            GiftInfo gift = (GiftInfo)parent.getAdapter().getItem( position );
            // activity.gift must be set before showGiftPopup reads it.
            activity.gift = gift;
            GreatGiftActivity.showGiftPopup( activity );
            activity.giftPopupDialog.show();
        }
    }
    
}
