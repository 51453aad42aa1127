/*
 * Pages AddFriendsActivity's search results as the list is scrolled. onScroll records how many
 * rows have been reached, and onScrollStateChanged requests the next page when scrolling stops at
 * the end.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.AbsListView;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
    final AddFriendsActivity activity;
    
    LoadMoreScrollListener ( AddFriendsActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
    {
        activity.loadedCount = firstVisibleItem + visibleItemCount; // 已加载item数量
    }
    
    @Override
    public final void onScrollStateChanged( AbsListView view, int scrollState )
    {
        // Fires only when the list is idle, isRefreshing is set, and loadedCount exceeds the
        // adapter count by exactly one, e.g. 21 against 20 adapter rows. pageNo is incremented
        // before the footer shows and startSearch runs. If startSearch throws, the trace is
        // printed and pageNo stays advanced.
        if ( activity.loadedCount - 1 == activity.adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && activity.isRefreshing )
        { // 最后一个item
            try
            {
                activity.pageNo++;
                activity.footerView.show();
                activity.startSearch();
                
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }
}
