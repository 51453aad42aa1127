/*
 * Adapter observer for HorizontalListView: a data change marks the list dirty under the list's own
 * monitor and asks for a redraw and relayout, while invalidation resets the list before doing the
 * same.
 */
package com.brinevo.sns.bakapp.sns;

import android.database.DataSetObserver;

final class HorizontalDataObserver extends DataSetObserver
{
    final HorizontalListView listView;

    HorizontalDataObserver(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }

    @Override
    public final void onChanged()
    {
        // This is the same monitor HorizontalGestureListener.onScroll holds while adding to
        // pendingScrollX.
        synchronized(listView)
        {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public final void onInvalidated()
    {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
