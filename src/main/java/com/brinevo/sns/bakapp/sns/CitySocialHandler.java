package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.ApiRequest;
import alvoVan.max.request.FashionRequestTask;
import alvoVan.max.request.NearbyFriendsTask;

import java.util.List;

/**
 * Receives the pages of users (5920 nearby or search, 5936 hot people) and shows them in both
 * lists.
 */
final class CitySocialHandler extends Handler {
	final CitySocialFriendActivity activity;

	CitySocialHandler(CitySocialFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		List list;
		switch (msg.what) {
		case 5920:
		case 5936:
			activity.isRequesting = false;
			activity.gridListView.resetHeader();
			activity.listView.resetHeader();
			ApiRequest request = (ApiRequest) msg.obj;
			if (!request.isSuccess()) {
				activity.footerView.setIndicatorHidden(false);
				new ToastMessage(activity, request.getErrorMessage(request.getErrorCode()));
				break;
			}
			if (msg.what == 5920) {
				list = ((NearbyFriendsTask) request).getVCards();
			} else {
				list = ((FashionRequestTask) request).getVCards();
			}
			// A page comes after the shown users; after a refresh the list starts anew.
			if (activity.friends == null) {
				activity.friends = list;
			} else {
				activity.friends.addAll(list);
			}
			// An empty page means there is nothing more to load.
			activity.isLoaded = list.size() > 0;
			activity.footerView.setIndicatorHidden(!activity.isLoaded);
			if (activity.gridAdapter == null) {
				activity.gridAdapter = new CitySocialGridAdapter(activity, activity.friends);
				activity.gridListView.setListAdapter(activity.gridAdapter);
			} else {
				activity.gridAdapter.updateData(activity.friends);
				activity.gridAdapter.notifyDataSetChanged();
			}
			if (activity.listAdapter == null) {
				activity.listAdapter = new CitySocialListAdapter(activity, activity.friends);
				activity.listView.setListAdapter(activity.listAdapter);
			} else {
				activity.listAdapter.setFriends(activity.friends);
				activity.listAdapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
}
