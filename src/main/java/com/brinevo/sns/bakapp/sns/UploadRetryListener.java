/*
 * Retry button of the account info failure dialog from AvatarUploadHandler. It starts an
 * AccountInfoTask for the stored account id on a new thread, reporting to the activity's handler,
 * and shows a loading dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 用户信息获取失败对话框重新获取按钮点击监听
 * 
 * 
 */
final class UploadRetryListener implements DialogInterface.OnClickListener
{
    /**
     * 头像上传Handler
     */
    final AvatarUploadHandler handler;

    /**
     * @param handler 头像上传Handler
     */
    UploadRetryListener(AvatarUploadHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        new Thread(new AccountInfoTask(handler.activity.handler,
                "accountid:" + AccountPrefs.getAccountId())).start();
        // pending stays true until AvatarUploadHandler receives the 4640 reply and clears it.
        handler.activity.pending = true;
        handler.activity.progressDialog = DialogHelper.showLoading(
                handler.activity, true, "正在获取数据...");
    }
}
