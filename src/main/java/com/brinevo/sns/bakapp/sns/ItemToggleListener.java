/*
 * Click handler for a help row header that animates the row's answer layout open or shut and keeps
 * HelpItemAdapter.expandedItem pointing at the answer left open.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.ToggleAnimation;

final class ItemToggleListener implements View.OnClickListener
{
    final HelpItemAdapter adapter;
    final View hiddenLayout;

    ItemToggleListener(HelpItemAdapter helpitemadapter, View view)
    {
        adapter = helpitemadapter;
        hiddenLayout = view;
    }

    @Override
    public final void onClick(View view)
    {
        // Collapse the item that is currently expanded
        if(adapter.expandedItem != null && adapter.expandedItem.getVisibility() != 8)
        {
            ToggleAnimation toggleanimation2 = new ToggleAnimation(adapter.expandedItem);
            adapter.expandedItem.startAnimation(toggleanimation2);
        }
        ToggleAnimation toggleanimation1 = new ToggleAnimation(hiddenLayout);
        hiddenLayout.startAnimation(toggleanimation1);
        // 0 is View.VISIBLE, read after the animation has started; a visible layout becomes the
        // tracked one, and any other state clears it.
        if(hiddenLayout.getVisibility() == 0)
            adapter.expandedItem = hiddenLayout;
        else
            adapter.expandedItem = null;
    }
}
