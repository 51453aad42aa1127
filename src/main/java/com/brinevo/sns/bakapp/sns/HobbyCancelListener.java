/*
 * Cancel button of the hobby dialog: sets hobbyConfirmed to false and dismisses the dialog,
 * leaving the checked choices as they are.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
* @ClassName: HobbyCancelListener
* @Description: 兴趣爱好取消监听器
 */
final class HobbyCancelListener implements DialogInterface.OnClickListener {
	final MeBaseInfoActivity activity;

	HobbyCancelListener(MeBaseInfoActivity baseinfoactivity) {
		this.activity = baseinfoactivity;
	}

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.hobbyConfirmed = false;
		dialoginterface.dismiss();
	}
}
