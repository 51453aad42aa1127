/*
 * Handles taps on empty slots of FriendListAdapter. It reads the slot index from the view tag and
 * shows a loading dialog stored on the adapter. It then runs a HeadlineRequest on a new thread
 * whose reply goes to FriendAuctionHandler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.HeadlineRequest;

final class FriendEmptySlotClickListener implements View.OnClickListener {
	final FriendListAdapter adapter; 
	FriendEmptySlotClickListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View view) {
		int flag = Integer.parseInt(view.getTag().toString()) + 1;
		this.adapter.progressDialog = DialogHelper
				.showLoading(this.adapter.context, false, this.adapter.context.getResources().getString(R.string.progress_dialog_message));
		HeadlineRequest task = new HeadlineRequest(new FriendAuctionHandler(this), flag);
		new Thread(task).start();
	}
}
