/*
 * A WebView that carries its own 5-pixel horizontal progress bar as a child view, with a
 * ProgressWebChromeClient built on this view. Whenever the page scrolls, the bar is moved to the
 * new scroll offset so it stays at the top of the visible area.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class ProgressWebView extends WebView
{
	ProgressBar progressBar;
	
	@SuppressWarnings("deprecation")
	public ProgressWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 5, 0, 0);
		progressBar.setLayoutParams(lp);
		addView(progressBar);
		setWebChromeClient(new ProgressWebChromeClient(this));
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)progressBar.getLayoutParams();
		// Child positions are in content coordinates, so setting x and y to the scroll offset pins
		// the bar to the visible top-left corner.
		lp.x = l;
		lp.y = t;
		progressBar.setLayoutParams(lp);
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
