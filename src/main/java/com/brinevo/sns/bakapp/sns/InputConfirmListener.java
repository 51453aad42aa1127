/*
 * Confirm button of the text input dialog: marks the profile as edited, so the back button saves
 * instead of closing, and passes the typed text to applyInputText.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;
import android.widget.EditText;

/**
* @ClassName: InputConfirmListener
* @Description: 输入确认对话框监听器
 */
final class InputConfirmListener implements DialogInterface.OnClickListener {
	final MeBaseInfoActivity activity;
	final EditText editText;

	InputConfirmListener(MeBaseInfoActivity baseinfoactivity, EditText edittext) {
		activity = baseinfoactivity;
		editText = edittext;
	}

	public final void onClick(DialogInterface dialogface, int id) {
		activity.edited = true; // 标记信息已修改
		String s = editText.getText().toString();
		MeBaseInfoActivity.applyInputText(activity, s);
	}
}
