/*
 * Dialog button handler that dismisses the dialog and then finishes the RegisterApp screen, so the
 * user leaves registration instead of staying on it.
 */
package com.brinevo.sns.bakapp.account;

import android.content.DialogInterface;

/**
 * 标题: 对话框确定按钮事件监听，关闭对话框并结束当前界面
 */
final class RegisterExitDialogListener implements DialogInterface.OnClickListener{
    /** 当前使用该监听器的Activity对象 */
    final RegisterApp activity;
    
    RegisterExitDialogListener(RegisterApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog's window is removed before its activity goes away.
        dialog.dismiss();

        this.activity.finish();
        
    }

}
