/*
 * Cancel button of the fetch-failure dialog built by PersonalInfoHandler. It finishes that
 * handler's MeFullfill1Activity instead of retrying, so the page closes without its account data.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * 个人信息获取失败对话框取消按钮点击监听
 * 
 * 
 */
final class FetchFailCancelListener implements DialogInterface.OnClickListener
{
    /**
     * 获取用户信息Handler
     */
    final PersonalInfoHandler handler;

    /**
     * @param handler 获取用户信息Handler
     */
    FetchFailCancelListener(PersonalInfoHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        handler.activity.finish();
    }
}
