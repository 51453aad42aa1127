/*
 * Retry button of the fetch-failure dialog from PersonalInfoHandler. It starts a new
 * AccountInfoTask for the stored account id on a background thread and shows a loading dialog on
 * the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 个人信息获取失败对话框重新获取按钮点击监听
 * 
 * 
 */
final class FetchRetryListener implements DialogInterface.OnClickListener
{
    /**
     * 获取用户信息Handler
     */
    final PersonalInfoHandler handler;

    /**
     * @param handler 获取用户信息Handler
     */
    FetchRetryListener(PersonalInfoHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        new Thread(new AccountInfoTask(handler.activity.handler,
                "accountid:" + AccountPrefs.getAccountId())).start();
        // loading stays true until PersonalInfoHandler clears it when the reply arrives; while it
        // is true, FullfillDismissFinishListener finishes the page on dismiss.
        handler.activity.loading = true;
        handler.activity.progressDialog = DialogHelper.showLoading(
                handler.activity,true, "正在获取数据...");
    }
}
