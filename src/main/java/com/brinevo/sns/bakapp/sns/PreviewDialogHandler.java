/*
 * Receives results on PreviewDialog's handler, dispatching by message.what. Code 2 redraws the
 * view carried in obj, 5920 shows a page of nearby friends, and 6624 finishes the account-ids
 * request started by the confirm button. Other codes are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.ImServiceHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.NearbyFriendsTask;
import alvoVan.max.api.request.AccountIdsRequest;

import java.util.List;

final class PreviewDialogHandler extends Handler {
	final PreviewDialog previewDialog;
	PreviewDialogHandler(PreviewDialog previewDialog) {
		this.previewDialog = previewDialog;
	}
	@Override
	public final void handleMessage(Message message) {
		NearbyFriendsTask nearbyFriendsTask;
		LoadingDialog dialog;
		switch (message.what) {
		case 2:
			((View) message.obj).postInvalidate();
			break;
		case 5920:
			nearbyFriendsTask = (NearbyFriendsTask) message.obj;
			// A page is shown only when the task succeeded and reported status 1. Any other
			// outcome is dropped with no message.
			if ((nearbyFriendsTask.isSuccess()) && (nearbyFriendsTask.getStatus() == 1)) {
				List friendList = nearbyFriendsTask.getVCards();
				PreviewDialog.showItems(previewDialog, previewDialog, friendList);
			}
			break;
		case 6624:
			// The loading dialog may already be detached. Those exceptions are printed so the
			// result is still processed.
			if ((dialog = previewDialog.dialog) != null) {
				try {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (WindowManager.BadTokenException | IllegalArgumentException ex) {
					ex.printStackTrace();
				}
			}
			AccountIdsRequest accountIdsTask = (AccountIdsRequest) message.obj;
			if (accountIdsTask.isSuccess()) {
				try {
					// num must hold a decimal integer string for this parse.
					ImServiceHelper.updateMeteorCount(previewDialog, Integer.parseInt(previewDialog.num));
				} catch (RemoteException ex) {
					ex.printStackTrace();
				}
				new ToastMessage(previewDialog, "您洒落了" + previewDialog.num + "个流星，获取超多关注。");
				previewDialog.finish();
			} else if (!previewDialog.isFinishing()) {
				// Reached only on failure while the dialog is not finishing. The toast shows the
				// request's message for its error code.
				String error = accountIdsTask.getErrorMessage(accountIdsTask.getErrorCode());
				new ToastMessage(previewDialog, "操作失败，" + error);
			}
			break;
		default:
			break;
		}
	}
}
