/*
 * Handles the permit-status result for NoTrubSettingActivity on the main thread. Only code 4384 is
 * handled, and obj must hold a PermitStatusRequest. A success maps the status 1 to 3 to a label in
 * pwdModeText and stores it in activity.status. A failure on the first load offers a retry dialog
 * whose buttons are NoTrubRetryListener and NoTrubCancelListener.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.request.PermitStatusRequest;

final class NoTrubSettingHandler extends Handler {

	final NoTrubSettingActivity activity;

	NoTrubSettingHandler(NoTrubSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);

		LoadingDialog loadingDialog;
		switch (paramMessage.what) {
		case 4384:
			// Clearing pending means NoTrubDismissListener will no longer finish the activity when
			// a dialog closes.
			NoTrubSettingActivity.clearPending(activity);
			// modeUpdated false marks the first result. Only on this path is the loading dialog
			// dismissed and the failure dialog offered.
			boolean initialLoad = !activity.modeUpdated;

			if (initialLoad) {
				NoTrubSettingActivity.markModeUpdated(activity);
				loadingDialog = activity.loadingDialog;
				if (loadingDialog != null) {
					try {
						if (loadingDialog.isShowing())
							loadingDialog.dismiss();
					} catch (WindowManager.BadTokenException | IllegalArgumentException localBadTokenException) {
						localBadTokenException.printStackTrace();
					}
				}
			}

			PermitStatusRequest permitStatusRequest = (PermitStatusRequest) paramMessage.obj;
			if (permitStatusRequest.isSuccess()) {
				int permitStatus = permitStatusRequest.getPermitStatus();
				// The raw value is stored first. A status outside 1 to 3 is therefore still kept,
				// but pwdModeText is left unchanged.
				activity.status = permitStatus;
				if (permitStatus == 1) {
					activity.pwdModeText.setText("只对好友开放");
					activity.status = 1;
				} else if (permitStatus == 2) {
					activity.pwdModeText.setText("全部开放");
					activity.status = 2;
				} else if (permitStatus == 3) {
					activity.pwdModeText.setText("请勿打扰");
					activity.status = 3;
				}

			} else if (!activity.isFinishing() && activity.hasWindowFocus()
					&& initialLoad) {
				new AlertDialog.Builder(activity).setTitle("温馨提示")
						.setMessage("获取设置失败")
						.setPositiveButton("重新获取", new NoTrubRetryListener(this))
						.setNegativeButton("取消", new NoTrubCancelListener(this))
						.show();
			}

			break;
		}
	}
}
