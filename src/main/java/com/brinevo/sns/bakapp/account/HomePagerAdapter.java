/*
 * Maps the activity's pageViews list onto a ViewPager, one page per index, and uses each page view
 * itself as that page's key. The activity must fill the list before it sets this adapter. Paging
 * state is never saved or restored.
 */
package com.brinevo.sns.bakapp.account;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

final class HomePagerAdapter extends PagerAdapter
{

	final RegisterHomePageApp activity;

	HomePagerAdapter(RegisterHomePageApp registerhomepage)
	{
		super();
		activity = registerhomepage;
	}

	public final void destroyItem(View view, int i, Object obj)
	{
		((ViewPager)view).removeView((View)activity.pageViews.get(i));
	}

	public final void finishUpdate(View view)
	{
	}

	public final int getCount()
	{
		return activity.pageViews.size();
	}

	public final Object instantiateItem(View view, int i)
	{
		((ViewPager)view).addView((View)activity.pageViews.get(i));
		return activity.pageViews.get(i);
	}

	public final boolean isViewFromObject(View view, Object obj)
	{
		// This check works because instantiateItem returns the page view itself as the key.
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader classloader)
	{
	}

	public final Parcelable saveState()
	{
		return null;
	}

	public final void startUpdate(View view)
	{
	}
}
