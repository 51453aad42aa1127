/*
 * Drives paged loading on the trends list. onScroll forwards each event to the list view and
 * records how far the user has reached. onScrollStateChanged starts the next TrendsRequest when
 * scrolling stops at the end, more pages are expected, and no load is already showing in the
 * footer.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.widget.AbsListView;

import alvoVan.max.request.TrendsRequest;

final class FriendsNewTrendsScrollListener implements AbsListView.OnScrollListener {
    final FriendsNewTrendsActivity activity;

    FriendsNewTrendsScrollListener(FriendsNewTrendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // pageCount is the position just past the last visible row.
        activity.pageCount = firstVisibleItem + visibleItemCount;

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The end is reached when pageCount exceeds the adapter count by exactly 2; e.g. with 20
        // items, first visible 12 and 10 visible gives 22, and 22 - 2 = 20.
        if (((activity.pageCount) - 2) == activity.adapter.getCount()) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && activity.loading && !activity.footerView.isIndicatorShowing()) {
                try {
                    Bundle mBundle = activity.getIntent().getExtras();
                    // The footer is shown before the thread starts, so a repeat idle event sees
                    // the indicator showing and starts no duplicate request; the handler hides it
                    // when the page arrives.
                    activity.footerView.show();
                    switch (mBundle.getInt("action")) {
                        case 2:
                            (new Thread(new TrendsRequest(activity.handler,
                                    mBundle.getString("accountid"), 10,
                                    activity.page))).start();
                            break;
                        case 3:
                            (new Thread(new TrendsRequest(activity.handler,
                                    mBundle.getString("accountid"), 10,
                                    activity.page))).start();
                            break;
                        case 4:
                            (new Thread(new TrendsRequest(
                                    activity.handler, activity.page)))
                                    .start();
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
