/*
 * Shows the app wall as a three-column PageGridView backed by a GridViewAdapter built over
 * appInfosList, the first inner list of appBeans. When scrolling comes to rest with the last item
 * visible, requestNextPage sets the lock, shows the grid footer and runs GetAppLists on a new
 * thread for page pn. The handler hides the footer, appends a non-empty page and notifies the
 * adapter. An empty page leaves the lock set so paging stops, while a failed request clears it so
 * the next scroll retries.
 */
package com.lordafen.complete.templateview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.view.GridViewAdapter;
import com.lordafen.complete.view.PageGridView;
import com.lordafen.complete.webInterface.GetAppLists;

import java.util.ArrayList;
import java.util.Collection;

@SuppressLint("UseSparseArrays")
public class GridViewStyleProduce implements AppWallViewProduce {

	private Context context;
	private PageGridView gridView;
	private ArrayList<AppBean> appInfosList;
	private String type;
	/**
	 * Set while a request is in flight and kept set after an empty page; checked before
	 * requestNextPage is called.
	 */
	private boolean isLock = false;
	private int currId;
	private boolean isHideMoney = false;
	private GridViewAdapter adapter;

	/**
	 * Page number for the next request, incremented only when a non-empty page arrives.
	 */
	private int pn = 2;

	public GridViewStyleProduce(Context context, String type,
			ArrayList<ArrayList<AppBean>> appBeans, int currId) {
		this.context = context;
		appInfosList = appBeans.get(0);
		this.type = type;
		this.currId = currId;
		initViewGroup();
	}

	private void initViewGroup() {
		gridView = new PageGridView(context);
		gridView.setNumColumns(3);
		gridView.setVerticalSpacing(3);
		gridView.setHorizontalSpacing(3);
		gridView.setGravity(Gravity.TOP);
		gridView.setBackgroundColor(0xffdedcdd);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollEnd) {
				// State 0 is AbsListView's idle scroll state, so a page is requested only once
				// scrolling stops with the final item visible.
				if (scrollEnd == 0
						&& view.getLastVisiblePosition() == (view.getCount() - 1)) {
					if (!isLock)
						requestNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				int lastItem = view.getLastVisiblePosition();
				int count = view.getCount();

			}
		});

		adapter = new GridViewAdapter(context, type,
				appInfosList, currId);
		gridView.setAdapter(adapter);
	}

	private void requestNextPage() {
		isLock = true;
		gridView.updateFooter(View.VISIBLE);
		new Thread(new GetAppLists(context, handler, pn + "")).start();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 257:
				GetAppLists mGetAppLists = (GetAppLists) msg.obj;
				// The footer is hidden for every outcome, including failures, before the result is
				// checked.
				gridView.updateFooter(View.GONE);
				if (mGetAppLists.isHttpSuccess()) {

					if (mGetAppLists.getAppLists() != null
							&& ((ArrayList) mGetAppLists.getAppLists().get(0)).size() > 0) {

						pn++;
						isLock = false;
						// Appends to appInfosList, the list handed to the adapter at construction,
						// then notifies the adapter so the grid redraws.
						appInfosList.addAll((Collection) mGetAppLists.getAppLists().get(0));
						adapter.notifyDataSetChanged();

					} else {
						isLock = true;
					}

				} else {
					isLock = false;
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View produceView() {
		return gridView;
	}

	@Override
	public void refreshView() {
	}
}
