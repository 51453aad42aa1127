/*
 * View click handler that closes the activity's shareDialog; that dialog must exist before any
 * click arrives.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

/**
* 设置弹出控件窗响应事件
* @ClassName: DismissDialogListener
*/
final class DismissDialogListener implements View.OnClickListener {
final MeActivity activity;

DismissDialogListener(MeActivity meActivity) {
this.activity = meActivity;
}

public final void onClick(View view) {
activity.shareDialog.dismiss();
}
}
