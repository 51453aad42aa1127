package com.brinevo.sns.bakapp.sns;

import android.widget.AbsListView;

/**
 * Paging of the grid and the list: at the last row, with scrolling stopped, the next page is
 * requested.
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
	final CitySocialFriendActivity activity;

	private int lastVisible;

	ListScrollListener(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The list view keeps its own pull-to-refresh tracking.
		((CustomListView) view).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		lastVisible = firstVisibleItem + visibleItemCount;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Header and footer are rows of the list too, so the end is reached when the last visible
		// row is the footer.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisible == view.getCount() && activity.isLoaded
				&& !activity.isRequesting) {
			activity.footerView.show();
			LoadMoreCallback.request(activity, activity.requestIndex++);
		}
	}
}
