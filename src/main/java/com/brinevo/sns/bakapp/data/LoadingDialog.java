package com.brinevo.sns.bakapp.data;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 程序中的对话框：进度条对话框、提示对话框和列表对话框都由DialogHelper生成
 */
public class LoadingDialog extends AlertDialog {

	public LoadingDialog(Context context) {
		super(context);
	}
}
