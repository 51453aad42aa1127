/*
 * Main-thread handler for NotifyActivity. Code 6496 takes a NotifyLoadTask page of notices, and
 * 6512 takes a TemplateRequest for one notice's detail. Both first close the loading dialog. The
 * page case also updates the paging state that NotifyScrollListener reads: loading and page.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.NotifyLoadTask;
import alvoVan.max.api.request.TemplateRequest;

import java.util.ArrayList;

final class NotifyHandler extends Handler {
	NotifyHandler(NotifyActivity notifyactivity) {
		super();
		activity = notifyactivity;
	}

	public final void handleMessage(Message message) {
		LoadingDialog loadingdialog;
		switch (message.what) {
		default:
			break;

		case 6496:
			// Cleared first so that closing the spinner below does not trigger
			// NotifyDismissListener into finishing the activity.
			NotifyActivity.clearLoadingMore(activity);
			loadingdialog = activity.loadingDialog;
			if (loadingdialog != null)
				try {
					if (loadingdialog.isShowing())
						loadingdialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException2) {
					localBadTokenException2.printStackTrace();
				}
			activity.footer.setIndicatorHidden(true);
			NotifyLoadTask notifyloadtask = (NotifyLoadTask) message.obj;
			if (notifyloadtask.isSuccess()) {
				ArrayList arraylist = notifyloadtask.getNotices();
				if (arraylist != null) {
					NotifyActivity.showNotices(activity, arraylist);
					// A full page of 10 means more may exist, so loading stays true and the scroll
					// listener may fetch again. For example, 10 items on page 1 move page to 2
					// with loading true. 7 items also move page to 2, but set loading false and
					// stop further fetches.
					if (arraylist.size() == 10)
						activity.loading = true;
					else
						activity.loading = false;
					activity.page++;
				}
			} else if (!activity.isFinishing())
				new ToastMessage(activity,
						"\u7F51\u7EDC\u8FDE\u63A5\u8D85\u65F6\uFF01");
			break;
		case 6512:
			loadingdialog = activity.loadingDialog;

			if (loadingdialog != null)
				try {
					if (loadingdialog.isShowing())
						loadingdialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException1) {
					localBadTokenException1.printStackTrace();
				}
			TemplateRequest templaterequest = (TemplateRequest) message.obj;
			if (templaterequest.isSuccess() && templaterequest.getTemplate() != null) {
				// A successful request with a template shows it. Anything else shows the request's
				// error message in a dialog.
				templaterequest.getTemplate().show(activity.context);
			} else {
				DialogHelper.showDialog(activity.context, null, null,
						templaterequest.getErrorMessage(), null, null, -2, -1, null);
			}
			break;
		}
	}

	final NotifyActivity activity;
}
