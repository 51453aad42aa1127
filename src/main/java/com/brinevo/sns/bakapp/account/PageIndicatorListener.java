/*
 * Keeps three indicator dots on the home page in step with the ViewPager. When a page is selected,
 * the dot at that position gets the selected image and every other dot gets the empty one. Scroll
 * progress and scroll-state changes are ignored.
 */
package com.brinevo.sns.bakapp.account;

import android.support.v4.view.ViewPager;

import com.brinevo.sns.bakapp.R;

/**
 * 标题: 负责处理页面跳转时对应的点亮关系的监听类
 */
final class PageIndicatorListener implements ViewPager.OnPageChangeListener {
    /** 当前使用该监听器的Activity对象 */
    final RegisterHomePageApp activity;
    
    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    PageIndicatorListener(RegisterHomePageApp activity) {
       this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {

    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        // Assumes exactly three pages and a dots array of at least three entries; a position of 3
        // or more would index past the array.
        for (int i = 0; i < 3; i++) {
        this.activity. dots[position].setImageResource(R.drawable.dot_selected);
            if (position != i) {
                this.activity.dots[i].setImageResource(R.drawable.dot_none);
            }
        }
    }

    /* (non-Javadoc)
     * @see android.support.v4.view.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
