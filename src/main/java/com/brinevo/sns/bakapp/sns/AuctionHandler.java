package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.BadTokenException;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.api.request.BidRequest;

/**
 * Handles the bid reply (6288) and the prompts of its templates (8976 charge, 8992 exchange, 9008
 * notice). An accepted bid goes back to QiaoyuShowActivity with result code 1000 and its "result" text.
 */
final class AuctionHandler extends Handler {
	final QiaoyuShowAuctionActivity activity;
	AuctionHandler(QiaoyuShowAuctionActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			try {
				if (activity.progressDialog.isShowing()) {
					activity.progressDialog.dismiss();
				}
			} catch (BadTokenException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		switch (msg.what) {
		case 6288:
			BidRequest task = (BidRequest) msg.obj;
			if (!task.isSuccess()) {
				DialogHelper.showDialog(activity, null, null, task.getErrorMessage(task.getErrorCode()), null, null, -2, -1, null);
			} else if (task.getTemplate() != null) {
				task.getTemplate().show(activity);
			} else {
				Intent intent = new Intent();
				intent.putExtra("result", task.getMessage());
				activity.setResult(1000, intent);
				activity.finish();
			}
			break;
		case 8976:
			// 去充值 opens the charge list (case 3).
			activity.progressDialog = DialogHelper.showDialog(activity, this, "温馨提示",
					msg.getData().getString("info"), "去充值", "取消", 3, -1, null);
			break;
		case 3:
			ActivityLauncher.launch(activity, SnsChargeListApp.class, null);
			break;
		case 8992:
			// 自动兑换 sends the same bid again with isautoexchange "1" (case 1).
			activity.progressDialog = DialogHelper.showDialog(activity, this, "温馨提示",
					msg.getData().getString("info"), "自动兑换", "取消", 1, -1, null);
			break;
		case 1:
			activity.progressDialog = DialogHelper.showLoading(activity, false,
					activity.getResources().getString(R.string.progress_dialog_message));
			new Thread(new BidRequest(this, activity.headlineId, activity.inputPrice, "1")).start();
			break;
		case 9008:
			new ToastMessage(activity, msg.getData().getString("info"));
			break;
		default:
			break;
		}
	}
}
