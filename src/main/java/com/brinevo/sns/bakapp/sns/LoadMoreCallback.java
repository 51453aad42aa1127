package com.brinevo.sns.bakapp.sns;

import alvoVan.max.request.FashionRequestTask;
import alvoVan.max.request.NearbyFriendsTask;

/**
 * Pull-to-refresh of both lists: drops the shown users and asks for page 1 again.
 */
final class LoadMoreCallback implements Callback {
	final CitySocialFriendActivity activity;

	LoadMoreCallback(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks for one page of what the screen shows: hot people, a search result or the nearby
	 * users. The reply goes to the activity's handler.
	 */
	static void request(CitySocialFriendActivity activity, int page) {
		activity.isRequesting = true;
		if (activity.isHotGuys) {
			new Thread(new FashionRequestTask(activity.handler, "28", page, 10001)).start();
		} else {
			new Thread(new NearbyFriendsTask(activity.handler,
					activity.isSearch ? "1501" : "1503", activity.pageCursor, "28", page,
					10001)).start();
		}
	}

	@Override
	public final void perform() {
		if (activity.isRequesting) {
			activity.gridListView.resetHeader();
			activity.listView.resetHeader();
			return;
		}
		activity.friends = null;
		activity.listPage = 2;
		activity.requestIndex = 2;
		request(activity, CitySocialFriendActivity.resetGridPage(activity));
	}
}
