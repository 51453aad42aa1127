/*
 * Dismiss listener for MeFullfill1Activity that finishes the page only while loading is true, that
 * is, when the dialog goes away before a fetch reply has cleared the flag.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * 消失后关闭页面
 */
final class FullfillDismissFinishListener implements DialogInterface.OnDismissListener
{
    /**
     * 个人信息界面
     */
    final MeFullfill1Activity activity;

    /**
     * @param activity 个人信息界面
     */
    FullfillDismissFinishListener(MeFullfill1Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (activity.loading)
            activity.finish();
    }
}
