/*
 * Cancel button of the account info failure dialog shown by AvatarUploadHandler. It finishes that
 * handler's MeFullfill3Activity rather than fetching again.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * 用户信息获取失败对话框取消按钮点击监听
 * 
 * 
 */
final class UploadFailCancelListener implements DialogInterface.OnClickListener
{
    /**
     * 头像上传Handler
     */
    final AvatarUploadHandler handler;

    /**
     * @param handler 头像上传Handler
     */
    UploadFailCancelListener(AvatarUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.finish();
    }
}
