/*
 * Back button handler of MeSettingsActivity. It dims the title bar's back icon by setting its
 * alpha to 100 out of 255, then finishes the screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

/**
 * 返回按钮点击事件监听
 * 
 * 
 */
final class SettingsBackClickListener implements View.OnClickListener
{
    /**
     * 设置界面
     */
    final MeSettingsActivity activity;

    /**
     * @param activity 设置界面
     */
    SettingsBackClickListener(MeSettingsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {

        ImageView backImg = (ImageView) activity.findViewById(
                R.id.me_innertitle_ivLeft);// 标题头的返回图标
        backImg.setAlpha(100);
        activity.finish();
    }
}
