/*
 * Paging trigger for the friends list. onScroll stores in pageSize the number of rows up to the
 * last visible one. When scrolling stops at that end and hasMore is set, onScrollStateChanged
 * shows the footer, advances pageIndex and calls loadList for the next page.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.AbsListView;

final class MyFriendsScrollListener implements AbsListView.OnScrollListener {

  final MyFriendsActivity activity;

  MyFriendsScrollListener(MyFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {
    this.activity.pageSize = firstVisibleItem + visibleItemCount;
  }

  @Override
  public final void onScrollStateChanged(AbsListView view, int scrollState) {
    // Fires only when pageSize exceeds the adapter count by exactly one, e.g. 21 against 20 items,
    // and the state is 0 (SCROLL_STATE_IDLE).
    if (this.activity.pageSize - 1 == this.activity.adapter.getCount()
            && scrollState == 0 && this.activity.hasMore) {
      try {
        this.activity.loadMoreFooter.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
      // pageIndex is incremented before loadList so the request asks for the next page.
      this.activity.pageIndex++;
      this.activity.loadList();
    }
  }
}
