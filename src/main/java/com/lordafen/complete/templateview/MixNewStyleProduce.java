/*
 * Builds a paged app wall: the first app group is cut into pages of four, each page a two-column
 * grid, shown in a ViewPager with a row of indicator dots beneath it. All pages and dots are
 * created once in the constructor. The pager adapter only attaches and detaches those ready-made
 * views, and the page-change listener moves the focused dot. Tapping a grid item launches an
 * installed app, or else starts a download or opens a detail dialog. produceView hands out the
 * finished layout, and refreshView does nothing.
 */
package com.lordafen.complete.templateview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.ImageMemoryCache;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.view.PagerAdapter;
import com.lordafen.complete.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的运营墙
 */
@SuppressWarnings("ALL")
@SuppressLint("UseSparseArrays")
public class MixNewStyleProduce implements AppWallViewProduce {
	/**
	 * Root vertical layout returned by produceView; it stays empty when the first app group is
	 * null or empty.
	 */
	private LinearLayout llyList;
	private Context context;
	private ViewPager viewPager;
	private ArrayList<View> pageViews;
	/**
	 * Indicator dots, one per page, indexed in step with pageViews.
	 */
	private ImageView[] imageViews;
	/**
	 * Overwritten by each parseGridData call, so it ends up holding the last page's grid.
	 */
	private GridView gridView;
	/**
	 * The first group of appBeanList; page slices are subList views of it, and the detail dialog
	 * receives this whole list.
	 */
	private ArrayList<AppBean> appInfosList;
	private int currId;
	private String type;

	@SuppressWarnings("deprecation")
	public MixNewStyleProduce(Context context, String type, ArrayList<ArrayList<AppBean>> appBeanList, int currId) {
		this.context = context;
		this.currId = currId;
		this.type = type;

		// appBeanList must hold at least one group; only the first is shown.
		appInfosList = appBeanList.get(0);

		llyList = new LinearLayout(context);
		llyList.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		llyList.setOrientation(LinearLayout.VERTICAL);
		if (appInfosList != null && appInfosList.size() > 0) {// 应用
			pageViews = new ArrayList<View>();
			int pageCount;
			int pageSize = 4;
			// Rounds the page count up: 10 apps give 10 % 4 = 2, so 10 / 4 + 1 = 3 pages, while 8
			// apps give exactly 2.
			if (appInfosList.size() % pageSize == 0) {
				pageCount = appInfosList.size() / pageSize;
			} else {
				pageCount = appInfosList.size() / pageSize + 1;
			}
			// Every page but the last gets a full slice of four; with 10 apps this builds slices
			// 0–4 and 4–8.
			for (int idx = 0; idx < pageCount - 1; ++idx) {
				pageViews.add(parseGridData(context, appInfosList.subList(idx * pageSize, (idx + 1) * pageSize)));
			}
			// The last page takes whatever remains, 8–10 in the 10-app case, or a full four when
			// the size divides evenly.
			pageViews.add(parseGridData(context,
					appInfosList.subList((pageCount - 1) * pageSize, appInfosList.size())));
			// Sized after the pages are built, so initViewGroup can fill one dot per page.
			imageViews = new ImageView[pageViews.size()];
			initViewGroup();
		}
	}

	/** 初始化图片轮播以及窗口 */
	private void initViewGroup() {
		viewPager = new ViewPager(context);
		// Pager height is 215 dp converted to pixels for the current screen density.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, dip2px(context, 215.0F)));
		viewPager.setAdapter(new MixPageAdapter());
		viewPager.setOnPageChangeListener(new MixPageChangeListener());
		LinearLayout llImg = new LinearLayout(context);
		llImg.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		llImg.setOrientation(LinearLayout.HORIZONTAL);
		llImg.setGravity(Gravity.CENTER);
		((LinearLayout.LayoutParams) llImg.getLayoutParams()).bottomMargin = 5;
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView imgPage = new ImageView(context);
			imgPage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout.LayoutParams) imgPage.getLayoutParams()).leftMargin = 15;
			// The first dot starts focused because the pager opens on page 0; later changes come
			// from MixPageChangeListener.
			if (i == 0) {
				// Drawables are resolved by name at run time; getIdentifier returns 0 when the
				// name is absent from the app package.
				imgPage.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator_focused",
						"drawable", context.getPackageName()));
			} else {
				imgPage.setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator",
						"drawable", context.getPackageName()));
			}
			imageViews[i] = imgPage;
			llImg.addView(imgPage);
		}
		llyList.addView(viewPager);
		llyList.addView(llImg);
	}

	/** dip 转换为 px */
	public static int dip2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel: 215 dp at density 1.5 gives
		// 322.5 + 0.5 = 323.
		return (int) (dipValue * scale + 0.5F);
	}

	/**
	 * Serves the prebuilt page views; each view is its own page key, which isViewFromObject
	 * compares by identity.
	 */
	class MixPageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pageViews.size();// 页卡个数
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return (v == obj);// 判断显示的是不是同一界面
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		/**
		 * Detaching leaves the view in pageViews, so instantiateItem can add the same instance
		 * back later.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));// 删除页卡
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(pageViews.get(position));// 添加页卡
			return pageViews.get(position);

		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void finishUpdate(View container) {
		}

		/**
		 * Returns no saved state, and restoreState ignores its input.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
	}

	class MixPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Resets every dot to the plain drawable, then marks the selected page; position indexes
		 * imageViews in step with pageViews.
		 */
		public void onPageSelected(int position) {
			for (int i = 0; i < pageViews.size(); i++) {
				imageViews[i].setBackgroundResource(context.getResources().getIdentifier("appwall_page_indicator",
						"drawable", context.getPackageName()));
			}
			imageViews[position].setBackgroundResource(context.getResources().getIdentifier(
					"appwall_page_indicator_focused", "drawable", context.getPackageName()));

		}
	}

	/**
	 * Builds one page: a two-column grid over the given slice, with its own GridViewAdapter.
	 */
	private View parseGridData(Context context, List<AppBean> appInfosList) {
		gridView = new GridView(context);
		gridView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		gridView.setNumColumns(2);
		gridView.setVerticalSpacing(0);
		gridView.setHorizontalSpacing(0);
		gridView.setGravity(Gravity.CENTER);

		gridView.setAdapter(new GridViewAdapter(context, appInfosList));
		return gridView;
	}

	/**
	 * Binds one page slice to rows inflated from the appwall_item_row_12 layout, reusing rows
	 * through ViewHolder tags.
	 */
	class GridViewAdapter extends BaseAdapter {

		private List<AppBean> appInfosGridView;
		/**
		 * Shared across getView calls and reassigned on each one, so it only refers to the row
		 * currently being bound.
		 */
		private ViewHolder viewHoler = null;
		private Context context;

		public GridViewAdapter(Context context, List<AppBean> appInfosList) {
			this.context = context;
			appInfosGridView = appInfosList;
		}

		public int getCount() {
			return appInfosGridView.size();
		}

		public Object getItem(int arg0) {
			return appInfosGridView.get(arg0);
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(final int position, View convertView, ViewGroup arg2) {
			// Inflation casts context to Activity, so the context must be an Activity.
			if (convertView == null) {
				convertView = ((Activity) context).getLayoutInflater().inflate(
						context.getResources().getIdentifier("appwall_item_row_12", "layout", context.getPackageName()),
						null);
				viewHoler = new ViewHolder();

				viewHoler.appIcon = (ImageView) convertView.findViewById(context.getResources().getIdentifier(
						"img_app_icon", "id", context.getPackageName()));
				viewHoler.appRebate = (TextView) convertView.findViewById(context.getResources().getIdentifier(
						"tv_app_rebate", "id", context.getPackageName()));
				viewHoler.appRebateItem = (LinearLayout) convertView.findViewById(context.getResources().getIdentifier(
						"ll_app_rebate_item", "id", context.getPackageName()));
				viewHoler.appItem = (RelativeLayout) convertView.findViewById(context.getResources().getIdentifier(
						"app_item", "id", context.getPackageName()));

				// The holder is stored on the row so recycled rows skip the findViewById lookups.
				convertView.setTag(viewHoler);
			} else {
				viewHoler = (ViewHolder) convertView.getTag();
			}

			final AppBean appBean = appInfosGridView.get(position);
			// The icon is tagged with the logo before the image load is started for the whole row.
			viewHoler.appIcon.setTag(appBean.largeLogo);
			ImageMemoryCache.loadImage(context, appBean.largeLogo, convertView);

			// The rebate area launches the app when installed, otherwise starts downloading it;
			// position is captured from this getView call.
			viewHoler.appRebateItem.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AppBean appBean = appInfosGridView.get(position);
					String softPackage = appBean.packageName;
					String downloadUrl = appBean.downUrl;

					if (Tools.isPkgInstallded(softPackage)) {
						Tools.launchApp(softPackage, downloadUrl, context);
					} else {
						DownloadManager.getInstance().startDownloadService(context, appBean);
					}
				}
			});

			boolean isInstall = Tools.isPkgInstallded(appBean.packageName);

			// The item listener reads its position from this tag instead, so the tag is refreshed
			// on every bind of a recycled row.
			viewHoler.appItem.setTag(position);
			viewHoler.appItem.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AppBean appBean = appInfosGridView.get((Integer) v.getTag());
					int softId = appBean.sid;
					String softPackage = appBean.packageName;
					String downloadUrl = appBean.downUrl;
					if (Tools.isPkgInstallded(softPackage)) {
						Tools.launchApp(softPackage, downloadUrl, context);
					} else {
						// appInfosList here is the outer field, the full first group, not this
						// page's slice.
						DetailDilogNewStytle.getDetailDilog(context, softId, appInfosList, 1, currId, 1);
					}
				}
			});
			// Installed apps show 打开 (open); others show the rebate prefixed with +, for example
			// +50, and a null or empty rebate leaves the text unchanged.
			if (isInstall) {
				viewHoler.appRebate.setText("打开");
			} else {
				if (appBean.getRebate() != null && !"".equals(appBean.getRebate()))
					viewHoler.appRebate.setText("+" + appBean.getRebate());
			}
			return convertView;
		}

		class ViewHolder {
			ImageView appIcon;
			TextView appRebate;
			LinearLayout appRebateItem;
			RelativeLayout appItem;
		}

	}

	/**
	 * Returns the layout built in the constructor, the same instance on every call.
	 */
	public View produceView() {
		return llyList;
	}

	/**
	 * Nothing is refreshed; the pages keep the data given to the constructor.
	 */
	@Override
	public void refreshView() {
	}

}
