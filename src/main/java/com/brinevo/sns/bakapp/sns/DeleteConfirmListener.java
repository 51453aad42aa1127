/*
 * Runs when the positive button of the photo delete confirmation is pressed: it shows a loading
 * dialog and starts a photo operation for the photo currently on screen in MyPhotosActivity.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.PhotoOperationResponse;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final PhotoActionListener owner;
	
	DeleteConfirmListener(PhotoActionListener owner){
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.loadingDialog = DialogHelper.showLoading(owner.activity, true, "正在获取数据...");
		// The id of the flipper view at the current position serves as the photo key and is sent
		// with operation code 2; the request runs on its own thread and its result reaches the
		// activity's handler.
		PhotoOperationResponse response = new PhotoOperationResponse(owner.activity.handler, owner.activity.flipper.getChildAt(owner.activity.position).getId() + "",2);
		new Thread(response).start();
	}

}
