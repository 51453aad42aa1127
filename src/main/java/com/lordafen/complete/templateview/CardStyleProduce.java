/*
 * Builds an app-wall list as a vertical LinearLayout inside a BottomScrollView, inflating one row
 * per AppBean and loading further pages when the scroll view reports the bottom. initViewGroup
 * picks the source list, then parseListData inflates rows for an index range and appends a loading
 * footer. A bottom scroll starts GetAppLists on a background thread with page number pn. Its
 * result comes back through the handler, which appends the new beans to appInfosList and renders
 * only the new index range. isLock blocks another request while one is pending or after an empty
 * page.
 */
package com.lordafen.complete.templateview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.ImageMemoryCache;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.view.BottomScrollView;
import com.lordafen.complete.webInterface.GetAppLists;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class CardStyleProduce implements AppWallViewProduce {

	private Context context;
	private BottomScrollView scrollView;
	private LinearLayout llyList, refreshLayout;

	private String type;
	private ArrayList<AppBean> appInfosList;
	private ArrayList<ArrayList<AppBean>> appBeans;

	/**
	 * Page number sent with the next GetAppLists request; it starts at 2 and is incremented only
	 * after a non-empty page arrives, so a failed request retries the same page.
	 */
	private int pn = 2;
	/**
	 * True while a page request is in flight, and left true after an empty page, so later
	 * bottom-scroll events start no request.
	 */
	private boolean isLock = false;
	private TextView tv;
	private int currId;

	public CardStyleProduce(Context context, String type,
			ArrayList<ArrayList<AppBean>> appBeans, int currId) {
		this.context = context;
		this.type = type;
		this.currId = currId;
		this.appBeans = appBeans;

		initViewGroup();
	}

	private void initViewGroup() {
		llyList = new LinearLayout(context);
		llyList.setOrientation(LinearLayout.VERTICAL);

		scrollView = new BottomScrollView(context);

		llyList = new LinearLayout(context);
		llyList.setOrientation(LinearLayout.VERTICAL);
		llyList.setBackgroundColor(Color.WHITE);
		scrollView.addView(llyList);

		// Type "31" gets no paging listener here and no footer in parseListData, so it only ever
		// shows the initial list.
		if (!type.equalsIgnoreCase("31")) {
			((BottomScrollView) scrollView)
					.setOnScrollToBottomLintener(new BottomScrollView.OnScrollToBottomListener() {

						@Override
						public void onScrollBottomListener(boolean isBottom) {
							// Bottom events can fire repeatedly, so isLock is set before the
							// thread starts to keep the same page from being requested twice.
							if (isBottom && !isLock) {
								isLock = true;
								new Thread(new GetAppLists(context, handler, pn
										+ "")).start();
							}
						}
					});
		}

		initRefreshLayout();
		// For type "12" a MixNewStyleProduce header becomes child 0 of llyList and the rows come
		// from appBeans.get(1); refreshView relies on the header staying at index 0.
		if (type.equalsIgnoreCase("12")) {
			llyList.addView(new MixNewStyleProduce(context, type, appBeans,
					currId).produceView());
			appInfosList = appBeans.get(1);
		} else {
			appInfosList = appBeans.get(0);
		}

		parseListData(appInfosList, 0, appInfosList.size());
	}

	private void initRefreshLayout() {

		refreshLayout = new LinearLayout(context);
		refreshLayout.setGravity(Gravity.CENTER);

		ProgressBar pro = new ProgressBar(context, null,
				android.R.attr.progressBarStyleSmall);
		refreshLayout.addView(pro);

		tv = new TextView(context);
		tv.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
		((LinearLayout.LayoutParams) tv.getLayoutParams()).leftMargin = 10;
		tv.setText("努力加载中");
		tv.setTextSize(12.0f);
		tv.setTextColor(Color.BLACK);
		refreshLayout.addView(tv);

		refreshLayout.setBackgroundColor(0xffe8e8e8);
		refreshLayout.setPadding(0, 5, 0, 5);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * results posted by GetAppLists are handled on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 257:
				// msg.obj is expected to be the GetAppLists instance that ran the request; code
				// 257 is the only message handled.
				GetAppLists mGetAppLists = (GetAppLists) msg.obj;
				if (mGetAppLists.isHttpSuccess()) {
					if (mGetAppLists.getAppLists() != null
							&& ((ArrayList) mGetAppLists.getAppLists().get(0)).size() > 0) {

						isLock = false;
						pn++;
						llyList.removeView(refreshLayout);
						// Only the new range is rendered: with 10 rows already shown and a page of
						// 8, start is 10 and end is 18, so indexes 10 to 17 are inflated and
						// existing rows stay.
						int start = appInfosList.size();
						appInfosList.addAll((Collection) mGetAppLists.getAppLists().get(0));
						int end = appInfosList.size();
						parseListData(appInfosList, start, end);

					} else {

						// On an empty page the ProgressBar, child 0 of refreshLayout, is dropped
						// and the footer switches to its end-of-list text, while isLock stays true
						// so paging stops.
						refreshLayout.removeViewAt(0);
						tv.setText("已经到最后一页");
						isLock = true;
					}
				} else {
					// An HTTP failure clears the lock so the next bottom scroll retries with the
					// unchanged pn.
					isLock = false;
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Inflates and binds rows for list indexes start to end-1, removing the footer first so it can
	 * be re-added below the new rows.
	 */
	private void parseListData(List<AppBean> list, int start, int end) {

		llyList.removeView(refreshLayout);
		ArrayList<AppBean> beansIni = new ArrayList<AppBean>();

		if (list != null) {

			// Apps not yet installed come first; installed ones are appended afterwards
			for (int i = start; i < end; i++) {
				AppBean appBean = list.get(i);
				// Installed apps are collected in beansIni during this pass and rendered after
				// every not-installed app in the range.
				boolean isInstall = Tools.isPkgInstallded(appBean.packageName);
				if (isInstall) {
					beansIni.add(appBean);
					continue;
				}

				View listItem = ((Activity) context).getLayoutInflater()
						.inflate(
								context.getResources().getIdentifier(
										"appwall_item_list_" + type, "layout",
										context.getPackageName()), null);
				llyList.addView(listItem);

				// The full list and absolute index are passed, so the row's click handlers resolve
				// the bean in list by that index.
				parseListItemData(list, listItem, i);
			}

			// Installed rows are bound against beansIni with indexes from 0, so their click tags
			// index into beansIni rather than appInfosList.
			for (int i = 0; i < beansIni.size(); i++) {

				View listItem = ((Activity) context).getLayoutInflater()
						.inflate(
								context.getResources().getIdentifier(
										"appwall_item_list_" + type, "layout",
										context.getPackageName()), null);
				llyList.addView(listItem);

				parseListItemData(beansIni, listItem, i);
			}

			if (!type.equalsIgnoreCase("31")) {
				// The footer depends on the total accumulated list size, not the new range; its
				// height is set after addView, which gives it layout params.
				if (appInfosList.size() >= 5) {
					llyList.addView(refreshLayout);
					refreshLayout.getLayoutParams().height = dip2px(context,
							40.0f);
				}
			}
		}
	}

	/**
	 * Fills one inflated row from appList.get(id) and wires its clicks: the row opens a detail
	 * dialog and the download button starts a download, or both launch the app if it is installed.
	 */
	private void parseListItemData(final List<AppBean> appList,
			View listItem, final int id) {

		final AppBean appBean = appList.get(id);
		boolean isInstall = Tools.isPkgInstallded(appBean.packageName);
		View appItem = (View) listItem.findViewById(context
				.getResources().getIdentifier("app_item", "id",
						context.getPackageName()));
		// The index travels in the view tag, and the listener reads it to fetch the bean when
		// clicked.
		appItem.setTag(id);
		appItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppBean appBean = appList.get((Integer) v.getTag());
				int softId = appBean.sid;
				String softPackage = appBean.packageName;
				String downloadUrl = appBean.downUrl;
				// Installed state is checked again at click time because it may have changed since
				// the row was built.
				if (Tools.isPkgInstallded(softPackage)) {
					Tools.launchApp(softPackage, downloadUrl, context);
					return;
				}
				// The two int arguments follow the type: 2 for "12" and 1 otherwise, then 4 for
				// "31" and 1 otherwise.
				DetailDilogNewStytle.getDetailDilog(context, softId, appList,
						type.equalsIgnoreCase("12") ? 2 : 1, currId,
						type.equalsIgnoreCase("31") ? 4 : 1);
			}
		});
		String iconUrl = appBean.iconUrl;
		ImageView appIcon = (ImageView) listItem.findViewById(context
				.getResources().getIdentifier("img_app_icon", "id",
						context.getPackageName()));
		// The icon view carries its URL as its tag before loadImage is given the whole row.
		appIcon.setTag(iconUrl);
		ImageMemoryCache.loadImage(context, iconUrl, listItem);

		TextView appName = (TextView) listItem.findViewById(context
				.getResources().getIdentifier("tv_app_name", "id",
						context.getPackageName()));
		appName.setText(appBean.name);

		TextView appBrief = (TextView) listItem.findViewById(context
				.getResources().getIdentifier("tv_app_brief", "id",
						context.getPackageName()));
		appBrief.setText(appBean.brief);

		TextView appDownload = (TextView) listItem.findViewById(context
				.getResources().getIdentifier("tv_app_download", "id",
						context.getPackageName()));
		// Only type "14" restyles the button of an installed app; other types just change its
		// text.
		if (isInstall) {
			if (type.equalsIgnoreCase("14")) {
				appDownload.setBackgroundResource(context
						.getResources()
						.getIdentifier("s14_app_install_selector", "drawable",
								context.getPackageName()));
				appDownload.setTextColor(0xFF5DBE06);
			}

			appDownload.setText("已经安装");
		} else {

			// A rebate label is shown only for apps that are not installed and have a non-empty
			// rebate; a rebate of "5" displays as "+5".
			if (appBean.getRebate() != null && !"".equals(appBean.getRebate())) {

				TextView appRebate = (TextView) listItem
						.findViewById(context.getResources().getIdentifier(
								"tv_app_rebate", "id",
								context.getPackageName()));
				appRebate.setVisibility(View.VISIBLE);
				appRebate.setText("+" + appBean.getRebate());
			}
		}

		appDownload.setTag(id);
		appDownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppBean appBean = appList.get((Integer) v.getTag());
				String pName = appBean.packageName;
				String downUrl = appBean.downUrl;

				if (Tools.isPkgInstallded(pName)) {
					Tools.launchApp(pName, downUrl, context);
					return;
				}
				DownloadManager.getInstance().startDownloadService(context,
						appBean);
			}
		});

	}

	/**
	 * Converts dp to pixels with the screen density, adding 0.5 to round: at density 2.0, 40dp
	 * gives 40*2+0.5 = 80.5, truncated to 80.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}

	@Override
	public View produceView() {
		return scrollView;
	}

	@Override
	public void refreshView() {

		if (type.equalsIgnoreCase("12")) {
			// Keep the header view added at index 0
			for (int i = llyList.getChildCount() - 1; i > 0; i--) {
				llyList.removeViewAt(i);
			}
		} else {
			llyList.removeAllViews();
		}
		// Rebuilds every row from the accumulated list, so rows are sorted again by their current
		// installed state.
		parseListData(appInfosList, 0, appInfosList.size());
	}

}
