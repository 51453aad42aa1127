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

import alvoVan.max.request.NearbyFriendsTask;

import java.io.Serializable;
import java.util.List;

/**
 * Returns the search result to the find tab through setResult, as NearbyFashionHandler does.
 */
final class SearchFriendsHandler extends Handler {
	final SearchFriendsApp app;

	SearchFriendsHandler(SearchFriendsApp app) {
		this.app = app;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5920:
			LoadingDialog loadingDialog = app.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
					e.printStackTrace();
				}
			NearbyFriendsTask task = (NearbyFriendsTask) msg.obj;
			if (task.isSuccess()) {
				List list = task.getVCards();
				if (list.size() == 0) {
					new ToastMessage(app.context, "暂未搜索到符合该条件的好友!");
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("vcards", (Serializable) list);
					// The conditions page on with the next pages of the result.
					bundle.putString("pc", app.keyword);
					bundle.putBoolean("isSearch", true);
					Intent intent = new Intent(app.context, CitySocialFriendActivity.class);
					intent.putExtras(bundle);
					app.setResult(Activity.RESULT_OK, intent);
					app.finish();
				}
			} else {
				DialogHelper.showDialog(app.context, null, app.getString(R.string.dialog_title),
						task.getErrorMessage(task.getErrorCode()), null, null, 0, -1, null);
			}
			break;
		default:
			break;
		}
	}
}
