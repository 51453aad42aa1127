/*
 * Main-thread handler for NotifyDialog that drives a buy-or-charge exchange and template results.
 * Most cases start by closing whatever dialog is stored in dialog.loadingDialog. That field also
 * receives the prompt dialogs shown here, so the next code closes them. Codes 1 to 4 match the
 * button codes given to DialogHelper.showDialog in cases 8992 (1, 2) and 8976 (3, 4). Code 100
 * sets an icon from image bytes. Codes 6240 and 8608 run a TemplateRequest's template.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.BuyVipRequest;
import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.api.request.template.PhotoSaveTask;
import alvoVan.max.project.im.MaxApplication;

import java.io.ByteArrayInputStream;

final class NotifyDialogHandler extends Handler {

	final NotifyDialog dialog;

	NotifyDialogHandler(NotifyDialog dialog) {
		super();
		this.dialog = dialog;
	}

	public final void handleMessage(Message message) {
		LoadingDialog loadingDialog;
		switch (message.what) {

		// Button code 1 from the 8992 prompt. It swaps the prompt for a spinner and sends
		// BuyVipRequest for the selected tag with "1" on a worker thread, which replies to this
		// dialog's handler.
		case 1:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException3) {
					localBadTokenException3.printStackTrace();
				}
			dialog.loadingDialog = DialogHelper.showLoading(
					dialog, false, "信息获取中...");
			(new Thread(new BuyVipRequest(dialog.handler,
					dialog.selectedTag, "1"))).start();
			break;
		case 100:
			// obj holds raw image bytes. Drawable.createFromStream returns null on data it cannot
			// decode, and the background is then cleared.
			if ((byte[]) message.obj != null) {
				dialog.iconLayout
				.setBackgroundDrawable(Drawable.createFromStream(
						new ByteArrayInputStream(
								(byte[]) message.obj), "temp"));
			}

			break;
		// Button codes 2 and 4 are the cancel buttons. They only close the prompt and leave the
		// dialog open.
		case 2:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException) {
					localBadTokenException.printStackTrace();
				}
			break;
		// Code 3 is the charge button from the 8976 prompt. It opens SnsChargeListApp and closes
		// this dialog.
		case 3:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException4) {
					localBadTokenException4.printStackTrace();
				}
			ActivityLauncher.launch(
					dialog, SnsChargeListApp.class, null);
			dialog.finish();
			break;

		case 4:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {

					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException1) {
					localBadTokenException1.printStackTrace();
				}
			break;
		case 8976:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException5) {
					localBadTokenException5.printStackTrace();
				}
			// The info text comes from the message's data bundle, not from obj. The returned
			// dialog is kept so a later code can dismiss it.
			dialog.loadingDialog = DialogHelper.showDialog(dialog, this, "温馨提示",
					message.getData().getString("info"), "去充值", "取消", 3, 4, null);
			break;
		case 8992:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException7) {
					localBadTokenException7.printStackTrace();
				}
			dialog.loadingDialog = DialogHelper.showDialog(dialog, this, "温馨提示",
					message.getData().getString("info"), "自动兑换", "取消", 1, 2, null);
			break;
		// Final outcome: the info text is shown as a toast and the dialog closes.
		case 9008:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException8) {
					localBadTokenException8.printStackTrace();
				}
			new ToastMessage(dialog, message.getData().getString("info"));
			dialog.finish();
			break;
		case 6240:
			loadingDialog = dialog.loadingDialog;

			if (loadingDialog != null)
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();
				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException2) {
					localBadTokenException2.printStackTrace();
				}
			TemplateRequest accountTask2 = (TemplateRequest) message.obj;
			// Both success and a non-null template are needed before running it. Otherwise the
			// error message is toasted. The dialog finishes in every case.
			if (accountTask2.isSuccess() && accountTask2.getTemplate() != null) {
				// type 19 also needs the current account
				if (accountTask2.getTemplate().viewType == 19)
					((PhotoSaveTask) accountTask2.getTemplate()).executeForUser(
							dialog.context,
							MaxApplication.getInstance().getAccount());
				else
					accountTask2.getTemplate().execute(dialog.context);
			} else {
				new ToastMessage(dialog.context, accountTask2.getErrorMessage());
			}
			dialog.finish();

			break;
		case 8608:
			loadingDialog = dialog.loadingDialog;
			if (loadingDialog != null) {
				try {
					if (loadingDialog.isShowing())
						loadingDialog.dismiss();

				} catch (android.view.WindowManager.BadTokenException | IllegalArgumentException localBadTokenException6) {
					localBadTokenException6.printStackTrace();
				}
			}
			TemplateRequest templaterequest = (TemplateRequest) message.obj;
			// A successful request without a template counts as a failure and closes the dialog.
			// With a template, the dialog stays open while the template runs against it.
			if (templaterequest.isSuccess()) {
				if (templaterequest.getTemplate() == null) {
					new ToastMessage(dialog, templaterequest.getErrorMessage());
					dialog.finish();
				} else {
					templaterequest.getTemplate().execute(dialog);
				}
			} else {
				// On failure the error appears both in a dialog and as a toast before the activity
				// finishes.
				DialogHelper.showDialog(dialog, null, null,
						templaterequest.getErrorMessage(), null, null, -2, -1, null);
				new ToastMessage(dialog, templaterequest.getErrorMessage());
				dialog.finish();
			}
			break;
		}
	}
}
