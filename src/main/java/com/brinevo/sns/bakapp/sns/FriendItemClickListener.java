/*
 * Handles taps on filled slots of FriendListAdapter the same way as empty ones, except that the
 * reply goes to FriendDetailHandler, which also receives the slot number.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.HeadlineRequest;

final class FriendItemClickListener implements View.OnClickListener {
	final FriendListAdapter adapter; 
	FriendItemClickListener(FriendListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final void onClick(View view) {
		// The tag holds the zero-based slot index, so slot 0 is sent as 1.
		int flag = Integer.parseInt(view.getTag().toString()) + 1;
		this.adapter.progressDialog = DialogHelper
				.showLoading(
						this.adapter.context,
						false,
						this.adapter.context.getResources().getString(
								R.string.progress_dialog_message));
		HeadlineRequest task = new HeadlineRequest(new FriendDetailHandler(this, flag), flag);
		new Thread(task).start();
	}
}
