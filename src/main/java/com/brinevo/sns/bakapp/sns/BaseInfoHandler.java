/*
 * Routes results for the base-info screen by message code on the thread that created the handler.
 * A profile-save result closes the screen, and an account-info result refreshes its fields.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.request.ProfileResponse;

/**
* @ClassName: BaseInfoHandler
 */
final class BaseInfoHandler extends Handler {
	final MeBaseInfoActivity activity;

	BaseInfoHandler(MeBaseInfoActivity baseInfoActivity) {
		super();
		this.activity = baseInfoActivity;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {

		case 4608:
			ProfileResponse profileresponse = (ProfileResponse) message.obj;

			// Acts only while the activity is resumed; otherwise both the result and the loading
			// dialog are left untouched. The screen closes on success and on failure, and a
			// failure first shows the server message. Appending "" turns a null message into the
			// text "null".
			if (activity.resumed) {
				activity.loadingDialog.dismiss();
				if (profileresponse.isSuccess())
					activity.finish();
				else {
					new ToastMessage(activity, profileresponse.getMessage() + "");
					activity.finish();
				}
			}
			break;

		case 4640:
			AccountInfoTask akinfo = (AccountInfoTask) message.obj;
			if (akinfo.isSuccess()) {

				if (akinfo != null) {
					activity.personalInfo = akinfo.getAccountInfo();
				}
				// populateViews runs only on success, after personalInfo has been replaced with
				// the loaded account info.
				activity.populateViews();
			}

			break;

		}

	}
}
