/*
 * Button action for the template-fetch failure dialog that simply cancels the dialog it belongs
 * to.
 */
package com.brinevo.sns.bakapp.im;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final ChatHandler handler;

	CancelDialogListener(ChatHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
