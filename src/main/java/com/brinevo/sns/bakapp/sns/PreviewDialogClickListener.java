/*
 * Handles two buttons of PreviewDialog, and both requests run on new threads that reply to the
 * dialog's handler. Confirm, when the names list is not empty, shows a cancelable loading dialog
 * and sends those names in an AccountIdsRequest. Next fetches another page of nearby friends.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.NearbyFriendsTask;
import alvoVan.max.api.request.AccountIdsRequest;

final class PreviewDialogClickListener implements View.OnClickListener {
	final PreviewDialog previewDialog;
	PreviewDialogClickListener(PreviewDialog previewDialog) {
		this.previewDialog = previewDialog;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.dialog_sure:
			int size = this.previewDialog.names.size();
			if (size > 0) {
				this.previewDialog.dialog = DialogHelper.showLoading(previewDialog, true, "正在获取数据...");
				new Thread(new AccountIdsRequest(previewDialog.handler, previewDialog.names)).start();
			}
			break;
		case R.id.dialog_next:
			PreviewDialog.showLoading(this.previewDialog, previewDialog);
			// page++ passes the current page and then advances it, so each tap asks for the page
			// after the previous one.
			new Thread(new NearbyFriendsTask(this.previewDialog.handler, this.previewDialog.query,
					this.previewDialog.num, this.previewDialog.page++)).start();
			break;
		}
	}
}
