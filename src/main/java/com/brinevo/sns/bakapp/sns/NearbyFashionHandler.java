/*
 * Receives search results on the main thread and turns them into the calling screen's result.
 * Message 5920 carries a NearbyFriendsTask and 5936 carries a FashionRequestTask. Both cases first
 * close the loading dialog and then branch three ways. A failed task shows an error dialog and an
 * empty list shows a toast, and in both of these the screen stays open. A non-empty list is
 * bundled with app.text and returned to the caller through setResult(RESULT_OK) and finish. Other
 * message codes are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.FashionRequestTask;
import alvoVan.max.request.NearbyFriendsTask;

import java.io.Serializable;
import java.util.List;

final class NearbyFashionHandler extends Handler {
	final NearbyFashionApp app;

	NearbyFashionHandler(NearbyFashionApp app) {
		this.app = app;
	}

	public final void handleMessage(Message paramMessage) {
		LoadingDialog loadingDialog;
		NearbyFriendsTask nearbyFriendsTask;
		Bundle bundle;
		List arrayList;
		Intent intent;

		switch (paramMessage.what) {
		case 5920:
			loadingDialog = this.app.loadingDialog;
			// Dismissing can throw if the window is already gone, for example after rotation.
			// Those two exceptions are logged so the result handling below still runs.
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException localBadTokenException1) {
					localBadTokenException1.printStackTrace();
				}
			// The sender must put a NearbyFriendsTask in obj for this code, otherwise the cast
			// throws ClassCastException.
			nearbyFriendsTask = (NearbyFriendsTask) paramMessage.obj;
			if (nearbyFriendsTask.isSuccess()) {
				arrayList = nearbyFriendsTask.getVCards();
				// An empty result keeps the user on the search screen to change the criteria, and
				// only a toast appears.
				if (arrayList.size() == 0) {
					new ToastMessage(this.app.context, "暂未搜索到符合该条件的好友!");
				} else {
					bundle = new Bundle();
					// The list object itself must be Serializable at runtime, otherwise this cast
					// throws before anything is returned.
					bundle.putSerializable("vcards", (Serializable) arrayList);
					bundle.putString("pc", app.text);
					intent = new Intent(this.app.context, CitySocialFriendActivity.class);
					intent.putExtras(bundle);
					// The result is set before finish so that the caller's onActivityResult
					// receives the bundle.
					this.app.setResult(Activity.RESULT_OK, intent);
					this.app.finish();
				}
			} else
				DialogHelper.showDialog(this.app.context, null,
						this.app.getString(R.string.dialog_title),
						nearbyFriendsTask.getErrorMessage(),
						this.app.getString(R.string.dialog_ok), null, 0, 0, null);
			break;
		// Same flow as 5920, but for the fashion request. The bundle also gets ishotguys=true so
		// the receiver can tell the two kinds of list apart.
		case 5936:

			loadingDialog = this.app.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException localBadTokenException1) {
					localBadTokenException1.printStackTrace();
				}
			FashionRequestTask fashionRequestTask = (FashionRequestTask) paramMessage.obj;
			if (fashionRequestTask.isSuccess()) {
				arrayList = fashionRequestTask.getVCards();
				if (arrayList.size() == 0) {
					new ToastMessage(this.app.context, "暂未搜索到符合该条件的好友!");
				} else {
					bundle = new Bundle();
					bundle.putSerializable("vcards", (Serializable) arrayList);
					bundle.putString("pc", app.text);
					bundle.putBoolean("ishotguys", true);
					intent = new Intent(this.app.context, CitySocialFriendActivity.class);
					intent.putExtras(bundle);
					this.app.setResult(Activity.RESULT_OK, intent);
					this.app.finish();
				}

			} else {
				DialogHelper.showDialog(this.app.context, null,
						this.app.getString(R.string.dialog_title),
						fashionRequestTask.getErrorMessage(),
						this.app.getString(R.string.dialog_ok), null, 0, 0, null);
			}
			break;
		}
	}
}
