/*
 * Handles the result of a friend search posted to this handler with what 8480. On success it
 * closes the activity's progress dialog, hides the footer loading indicator, passes the returned
 * friends to AddFriendsActivity.showResults and sets the activity's isRefreshing flag. On failure
 * it shows an error dialog with the task's message. Every message then dismisses the progress
 * dialog again.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.FriendSearchTask;

import java.util.List;

final class AddFriendsHandler extends Handler {

	final AddFriendsActivity activity;

	AddFriendsHandler(AddFriendsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		// Only 8480 carries a FriendSearchTask in obj; any other what value falls to default and
		// only reaches the final dialog dismissal.
		case 8480:
			FriendSearchTask friendSearchTask = (FriendSearchTask) message.obj;
			if (friendSearchTask.isSuccess()) {
				if (activity.progressDialog != null)
					try {
						if (activity.progressDialog.isShowing())
							activity.progressDialog.dismiss();
					} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
						e.printStackTrace();
					}
				if (activity.footerView.isIndicatorShowing())
					activity.footerView.setVisibility(View.GONE);
				if (friendSearchTask.getFriends() != null && friendSearchTask.getFriends().size() != 0) {
					  //追加好友到当前列表
					List friendList = friendSearchTask.getFriends();
					if (friendList != null) {
						AddFriendsActivity.showResults(activity, friendList);
						// Exactly 10 friends sets isRefreshing true; 9 friends, or an empty or
						// null list, leaves it false.
						if (friendList.size() == 10)
							activity.isRefreshing = true;
						else
							activity.isRefreshing = false;
					}
				} else
					activity.isRefreshing = false;
			} else {
				DialogHelper.showDialog(activity.context, null,
						activity.context.getString(R.string.dialog_title),
						friendSearchTask.getErrorMessage(),
						activity.context.getString(R.string.dialog_ok), null,
						0, -1, null);
			}
			break;
		default:
			break;
		}
		// Runs for every message, so a failed search or an unknown what value also closes the
		// progress dialog; after a success the isShowing check makes this repeat harmless.
		if (activity.progressDialog != null)
			try {
				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
			} catch (WindowManager.BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
	}
}
