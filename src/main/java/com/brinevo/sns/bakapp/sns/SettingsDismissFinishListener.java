/*
 * Finishes MeSettingsActivity when a dialog this listener is attached to is dismissed while
 * needRefresh is true; with the flag false, the dismiss has no effect.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * 网络提交时，提交成功消失后，退出设置界面
 * 
 */
final class SettingsDismissFinishListener implements DialogInterface.OnDismissListener
{
    /**
     * 设置界面
     */
    final MeSettingsActivity activity;

    /**
     * @param activity 设置界面
     */
    SettingsDismissFinishListener(MeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (activity.needRefresh)
        {// 提交成功
            activity.finish();
        }
    }
}
