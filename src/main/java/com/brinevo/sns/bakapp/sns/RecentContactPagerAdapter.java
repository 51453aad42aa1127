/*
 * Serves the page views held in RecentContactActivity's pages list to a ViewPager. Each page's key
 * object is the view itself, which is why isViewFromObject compares by identity.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 微话页面滑动
 */
public final class RecentContactPagerAdapter extends PagerAdapter
{
	final RecentContactActivity activity;
	
    public RecentContactPagerAdapter(RecentContactActivity recentcontactactivity)
    {
        activity = recentcontactactivity;
    }
  
    /**
     * 移除对应位置的页面
     */
    public final void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)activity.pages.get(i));
    }
    
    /**
     * 完成按标签切换事件(结束)
     */
    @SuppressWarnings("rawtypes")
	public final void finishUpdate(View view)
    {
    	
    }

    @SuppressWarnings("rawtypes")
	public final int getCount()
    {
        return activity.pages.size();
    }

    /**
     * Adds the view at position i to the pager and returns that same view as the page key.
     * destroyItem removes it again by the same position.
     */
    public final Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)activity.pages.get(i));
        return activity.pages.get(i);
    }

    @SuppressWarnings("rawtypes")
	public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public final void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    /**
     * No paging state is saved, so restoreState has nothing to restore.
     */
    public final Parcelable saveState()
    {
        return null;
    }

    /**
     * 完成按标签切换事件(开始)
     */
    public final void startUpdate(View view)
    {
    }

}
