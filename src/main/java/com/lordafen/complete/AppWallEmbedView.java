/*
 * Fills a caller-supplied container with an app wall that is loaded off the main thread. init and
 * initDialog each show a spinner and "loading" text, start a web request thread that is given the
 * handler, and start AppWallService; init also prepares download resumption. The handler runs on
 * the main thread, swaps the placeholders for the view built by AppWallViewFactory, or keeps the
 * text with a failure message. Lists from the dialog path are kept for downLoadAll, and refresh
 * forwards to the built view.
 */
package com.lordafen.complete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.templateview.AppWallViewProduce;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.webInterface.GetAppLists;
import com.lordafen.complete.webInterface.GetRecommendAppLists;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class AppWallEmbedView {

	private ProgressBar progressBar;
	private TextView textView;
	private ViewGroup container;
	private Context context;
	/**
	 * Starts empty, so downLoadAll returns early until a recommended-list reply (code 258)
	 * replaces it.
	 */
	private ArrayList<ArrayList<AppBean>> appBeanLists = new ArrayList<ArrayList<AppBean>>();
	private AppWallViewProduce viewProduce;

	public void init(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
		// 初始化断点续传
		DownloadManager.getInstance().initDownloadTasks(
				context.getApplicationContext());
		progressBar = new ProgressBar(context, null);
		container.addView(progressBar,
				new LinearLayout.LayoutParams(-2, -2));
		textView = new TextView(context);
		textView.setText("载入中...");
		container.addView(textView);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xff7f7f7f);
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(0xfff6f6f6);
		// The request gets the handler so its result can reach the main thread; the handler casts
		// code 257 replies to GetAppLists.
		new Thread(new GetAppLists(context, handler, "1")).start();
		Intent service = new Intent(context, AppWallService.class);
		context.startService(service);
	}

	public void initDialog(Context context, LinearLayout container) {
		this.context = context;
		this.container = container;
		// Reuses the widgets if initDialog runs again on the same instance, but still adds them to
		// the new container.
		if (progressBar == null) {
			progressBar = new ProgressBar(context, null);
		}
		container.addView(progressBar);
		if (textView == null) {
			textView = new TextView(context);
		}

		textView.setText("载入中...");
		container.addView(textView);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(0xff7f7f7f);
		container.setBackgroundColor(0xfff6f6f6);
		new Thread(new GetRecommendAppLists(context, handler, "1", "4"))
				.start();
		Intent service = new Intent(context, AppWallService.class);
		context.startService(service);
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so
	 * instances must be created on the main thread for the view changes below to be allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 257:

				GetAppLists mGetAppLists = (GetAppLists) msg.obj;
				// On success the loading text is removed; on failure it stays and shows an error.
				// The spinner is removed in both cases.
				if (mGetAppLists.isHttpSuccess()) {
					viewProduce = AppWallViewFactory.viewProduce(context,
							mGetAppLists.wallStyle,
							mGetAppLists.getAppLists(), mGetAppLists.currId);
					// The factory returns null for null or empty lists, so an empty success leaves
					// the container with neither a wall nor text.
					if (null != viewProduce) {
						container.addView(viewProduce.produceView());
					}
					container.removeView(textView);
				} else {
					// 弹出加载失败提示
					textView.setText("加载失败，请检查您的网络");
				}
				container.removeView(progressBar);
				break;
			case 258:
				GetRecommendAppLists mGetRecommendAppLists = (GetRecommendAppLists) msg.obj;
				if (mGetRecommendAppLists.isHttpSuccess()) {
					// Only this path stores the lists that downLoadAll reads later.
					appBeanLists = mGetRecommendAppLists.getAppLists();
					viewProduce = AppWallViewFactory.viewProduce(context,
							mGetRecommendAppLists.wallStyle,
							mGetRecommendAppLists.getAppLists(),
							mGetRecommendAppLists.currId);
					if (null != viewProduce) {
						container.addView(viewProduce.produceView());
					}
					container.removeView(textView);
				} else {
					// 弹出加载失败提示
					textView.setText("加载失败，请检查您的网络");
				}			
				container.removeView(progressBar);
				break;
			default:
				break;
			}

		}

	};

	public void downLoadAll() {
		List<String> downloaded = new ArrayList<String>();
		// Only the first inner list is used, and each package not yet installed is handed to
		// DownloadManager; for [[A (installed), B]] only B starts downloading.
		if (appBeanLists.size() == 0 || appBeanLists.get(0).size() == 0) {
			return;
		}
		ArrayList<AppBean> appBeans = appBeanLists.get(0);
		for (AppBean appBean : appBeans) {
			String softPackage = appBean.packageName;
			if (!Tools.isPkgInstallded(softPackage)) {
				DownloadManager.getInstance().startDownloadService(context,
						appBean);
				HBLog.i("开始下载应用:" + softPackage);

			}
			
		}		
	}

	public void refresh() {
		// Does nothing until a successful, non-empty load has produced a wall view.
		if (viewProduce != null) {
			viewProduce.refreshView();
		}

	}
}
