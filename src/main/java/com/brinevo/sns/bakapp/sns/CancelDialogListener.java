/*
 * Dialog button handler that cancels the dialog it belongs to, which also fires any cancel
 * listener set on that dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
* @ClassName: CancelDialogListener
* @Description: 取消对话框监听器
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MeBaseInfoActivity activity;

	CancelDialogListener(MeBaseInfoActivity baseinfoactivity) {
		activity = baseinfoactivity;
	}

	public final void onClick(DialogInterface dialogface, int id) {
		dialogface.cancel();
	}
}
