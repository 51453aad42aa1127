/*
 * Click listener for the close button of MeFullfillSuccessActivity; any click finishes that
 * activity, with no further checks or saved state.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

/**
 * 完成界面点击关闭按钮监听事件
 * 
 * 
 */
final class SuccessFinishClickListener implements View.OnClickListener
{
    /**
     * 完成界面
     */
    final MeFullfillSuccessActivity activity;

    /**
     * @param activity 完成界面
     */
    SuccessFinishClickListener(MeFullfillSuccessActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
