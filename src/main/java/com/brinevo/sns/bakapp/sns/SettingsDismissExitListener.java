/*
 * Dismiss listener for MeSettingsActivity. It finishes the screen when needRefresh is true;
 * otherwise the dismiss leaves the user on the settings screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * 网络提交结束后关闭设置界面
 * 
 * 
 */
final class SettingsDismissExitListener implements DialogInterface.OnDismissListener
{
    /**
     * 设置界面
     */
    final MeSettingsActivity activity;

    /**
     * @param activity 设置界面
     */
    SettingsDismissExitListener(MeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

        if (activity.needRefresh)
        {// 成功后结束页面
            activity.finish();

        }
    }
}
