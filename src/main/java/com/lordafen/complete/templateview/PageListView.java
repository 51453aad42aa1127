/*
 * Extends ListView with load-more paging: when scrolling reaches the last row, a footer view is
 * appended and the listener's loadData is called once. updateLoadingStatus must be called after
 * loading to remove the footer and allow the next request. Touch interception leaves mostly
 * horizontal drags to child views.
 */
package com.lordafen.complete.templateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PageListView extends ListView implements AbsListView.OnScrollListener {

	private View footerView;
	/**
	 * Blocks repeat loadData calls until updateLoadingStatus clears it.
	 */
	private boolean isLoading = false;

	private PageListener listener;

	public PageListView(Context context) {
		super(context);
		setOnScrollListener(this);
	}

	public PageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public PageListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnScrollListener(this);
	}

	/**
	 * One setLoadingView overload must be called before the list first reaches its end, since
	 * onScroll adds this footer.
	 */
	public void setLoadingView(int resId) {
		LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		footerView = inflater.inflate(resId, null);
		this.addFooterView(footerView);
	}

	public void setLoadingView(View footerView) {
		this.footerView = footerView;
		this.addFooterView(footerView);
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.getAdapter() == null) {
			return;
		}
		if (this.getAdapter().getCount() == 0) {
			return;
		}
		// Fires when the visible range reaches the total count, which includes headers and
		// footers: first 5, visible 5, total 10 gives 10 >= 10.
		int lastItemIndex = firstVisibleItem + visibleItemCount;
		if (lastItemIndex >= totalItemCount) {
			if (isLoading == false) {
				// Removing first keeps a single copy of the footer at the end; the listener must
				// be set by this point.
				removeFooterView(footerView);
				addFooterView(footerView);
				isLoading = true;
				listener.loadData();
			}
		}
	}

	public void updateLoadingStatus() {
		removeFooterView(footerView);
		isLoading = false;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	private float mDownPosX = 0;
	private float mDownPosY = 0;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final float x = ev.getX();
		final float y = ev.getY();
		final int action = ev.getAction();

		switch (action) {
			case MotionEvent.ACTION_DOWN :
				mDownPosX = x;
				mDownPosY = y;
				break;

			// A move wider than it is tall, say dx 30 and dy 10, is not intercepted and stays with
			// the child; other moves fall through to the default ListView interception.
			case MotionEvent.ACTION_MOVE :
				final float dx = Math.abs(x - mDownPosX);
				final float dy = Math.abs(y - mDownPosY);

				if (dx > dy) {
					return false;
				}
			default :
				break;

		}
		return super.onInterceptTouchEvent(ev);
	}
}
