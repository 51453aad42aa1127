/*
 * Wraps HorizontalListView.requestLayout in a Runnable so a layout request can be queued, for
 * example with View.post, instead of issued at once.
 */
package com.brinevo.sns.bakapp.sns;

final class LayoutRequestRunnable implements Runnable
{
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView horizontallistview)
    {
        listView = horizontallistview;
    }

    @Override
    public final void run()
    {
        listView.requestLayout();
    }
}
