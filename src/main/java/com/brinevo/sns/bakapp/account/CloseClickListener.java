/*
 * Closes the HBSetRecommendApp screen when the attached view is clicked, by calling finish on the
 * activity passed to the constructor; it reads and changes nothing else.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

/**
 * 标题: 点击后关闭当前界面的监听类
 */
final class CloseClickListener implements View.OnClickListener {
    /** 当前使用该监听器的Activity对象 */
    final HBSetRecommendApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    CloseClickListener(HBSetRecommendApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
         activity.finish();
    }

}
