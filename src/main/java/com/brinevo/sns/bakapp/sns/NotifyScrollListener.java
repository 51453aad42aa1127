/*
 * Endless-scroll trigger for the notice list. onScroll records how far the list is visible. When
 * scrolling stops at the end, onScrollStateChanged starts a NotifyLoadTask for activity.page, but
 * only while more pages are expected.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.AbsListView;

import alvoVan.max.request.NotifyLoadTask;

final class NotifyScrollListener implements AbsListView.OnScrollListener {

	final NotifyActivity activity;

	NotifyScrollListener(NotifyActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onScroll(AbsListView absListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// pageCount is one past the last visible position, e.g. first item 5 with 8 visible gives 13.
		activity.pageCount = firstVisibleItem + visibleItemCount;
	}

	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires when the position past the last visible row, minus one, equals the adapter count:
		// with 20 items, that is when first plus visible equals 21. Scroll state 0 is
		// SCROLL_STATE_IDLE. The footer check stops a second request while one is already showing.
		if (activity.pageCount - 1 == activity.adapter
				.getCount()
				&& scrollState == 0 && activity.loading
				&& !activity.footer.isIndicatorShowing()) {
			activity.footer.show();
			(new Thread(new NotifyLoadTask(activity.handler,
					activity.page))).start();
		}
	}
}
