/*
 * Confirm button of the hobby dialog. It sets hobbyConfirmed and dismisses only when
 * exceedsThreeSelected reports at most three checked choices. Otherwise it shows a toast and
 * leaves hobbyConfirmed unchanged.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.notice.ToastMessage;

/**
 * 兴趣爱好确认监听器
 */
final class HobbyConfirmListener implements DialogInterface.OnClickListener {
	final MeBaseInfoActivity activity;

	HobbyConfirmListener(MeBaseInfoActivity baseinfoactivity) {
		this.activity = baseinfoactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		if (MeBaseInfoActivity.exceedsThreeSelected(activity.checked)) {
			new ToastMessage(activity, "爱好最多选择三项");
		} else {
			activity.hobbyConfirmed = true;
			dialoginterface.dismiss();
		}
	}
}
