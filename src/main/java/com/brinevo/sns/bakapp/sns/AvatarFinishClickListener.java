/*
 * Click listener that closes the third profile-completion screen by finishing the
 * MeFullfill3Activity it was built with, whatever view was clicked.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

/**
 * 点击后关闭页面的监听事件
 * 
 * 
 */
final class AvatarFinishClickListener implements View.OnClickListener
{
    /**
     * 完善资料第三步界面
     */
    final MeFullfill3Activity activity;

    /**
     * @param activity 完善资料第三步界面
     */
    AvatarFinishClickListener(MeFullfill3Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
