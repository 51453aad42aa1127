/*
 * Dialog button handler that only dismisses the dialog whose button was clicked. It leaves the
 * RegisterApp activity running, unlike RegisterExitDialogListener, which also finishes it.
 */
package com.brinevo.sns.bakapp.account;

import android.content.DialogInterface;

/**
 * 标题: 对话提示框,点击消失
 */
final class DismissDialogListener implements DialogInterface.OnClickListener{
    /** 当前使用该监听器的Activity对象 */
    final RegisterApp activity;
    
    DismissDialogListener(RegisterApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
