/*
 * Opens the personal detail screen for a tapped list row, taking the PreviewItem from the tag on
 * the row's inner layout and passing its account id, distance and online status through the list
 * adapter's context.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class FriendListClickListener implements
		android.view.View.OnClickListener {

	final CitySocialListAdapter adapter;

	@Override
	public final void onClick(View v) {
		PreviewItem item = (PreviewItem) v.getTag();
		Bundle bundle = new Bundle();
		bundle.putString("accountid", item.accountId);
		bundle.putString("distance", item.distance);
		bundle.putInt("onlinestatus", item.onlineStatus);
		ActivityLauncher.launch(adapter.context, PersonalInfoDetailActivity.class, bundle);
	}

	FriendListClickListener(CitySocialListAdapter adapter1) {
		adapter = adapter1;
	}
}
