/*
 * Adapter feeding a list view with one row per AppBean, using the layout "appwall_item_list_" plus
 * type, resolved by name at runtime. getView reuses convertView when one is given and caches the
 * row's child views in a Hooker stored as the row tag, so findViewById runs only when a row is
 * inflated. Each bind resets per-row state, such as rebate visibility and the download label,
 * because a recycled row may still show another app's values. Click handlers read the position
 * from a view tag and look the bean up in list at click time.
 */
package com.lordafen.complete.templateview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.ImageMemoryCache;
import com.lordafen.complete.utils.Tools;

import java.util.List;

public class ListViewAdapter extends BaseAdapter {

	private List<AppBean> list;
	private LayoutInflater mInflater;
	private Context context;

	private String type;
	private int currId;

	public ListViewAdapter(Context context, String type, List<AppBean> list,
			int currId) {
		this.context = context;
		this.type = type;
		this.list = list;
		this.currId = currId;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the item id.
		return arg0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Log.i("hfz", "getView:" + position);
		Hooker hooker;
		// Inflation and the child lookups happen only for new rows; recycled rows get their cached
		// Hooker back from the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(context.getResources()
					.getIdentifier("appwall_item_list_" + type, "layout",
							context.getPackageName()), null);
			hooker = new Hooker();
			hooker.appItem = (View) convertView.findViewById(context
					.getResources().getIdentifier("app_item", "id",
							context.getPackageName()));
			hooker.appIcon = (ImageView) convertView
					.findViewById(context
							.getResources()
							.getIdentifier("img_app_icon", "id",
									context.getPackageName()));
			hooker.appName = (TextView) convertView.findViewById(context
					.getResources().getIdentifier("tv_app_name", "id",
							context.getPackageName()));
			hooker.appBrief = (TextView) convertView.findViewById(context
					.getResources().getIdentifier("tv_app_brief", "id",
							context.getPackageName()));
			hooker.appRebate = (TextView) convertView.findViewById(context
					.getResources().getIdentifier("tv_app_rebate", "id",
							context.getPackageName()));
			hooker.appDownload = (TextView) convertView
					.findViewById(context
							.getResources()
							.getIdentifier("tv_app_download", "id",
									context.getPackageName()));
			convertView.setTag(hooker);
		} else {

			hooker = (Hooker) convertView.getTag();
		}

		final AppBean appBean = list.get(position);
		boolean isInstall = Tools.isPkgInstallded(appBean.packageName);
		// The position tag is rewritten on every bind, so a recycled row's listener resolves the
		// app it currently shows.
		hooker.appItem.setTag(position);
		hooker.appItem.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppBean appBean = list.get((Integer) v.getTag());
				int softId = appBean.sid;
				String softPackage = appBean.packageName;
				String downloadUrl = appBean.downUrl;
				if (Tools.isPkgInstallded(softPackage)) {
					Tools.launchApp(softPackage, downloadUrl, context);
					return;
				}
				// The last argument parses type as an int, so type must be a decimal number string
				// or the click throws NumberFormatException.
				DetailDilogNewStytle.getDetailDilog(context, softId, list, 1,
						currId, Integer.valueOf(type).intValue());
			}
		});

		String iconUrl = appBean.iconUrl;

		hooker.appIcon.setTag(iconUrl);
		ImageView tag = (ImageView) convertView.findViewWithTag(iconUrl);
		Log.i("hfz", "getView-------------" + iconUrl + "++++++++++++"
				+ (tag == null));
		ImageMemoryCache.loadImage(context, iconUrl, convertView);

		hooker.appName.setText(appBean.name);
		hooker.appBrief.setText(appBean.brief);

		// Hidden first so a recycled row does not keep a rebate from its previous app; it is shown
		// again below only when this app has one.
		hooker.appRebate.setVisibility(View.GONE);

		if (isInstall) {
			if (type.equalsIgnoreCase("14")) {
				hooker.appDownload.setBackgroundResource(context
						.getResources()
						.getIdentifier("s14_app_install_selector", "drawable",
								context.getPackageName()));
				hooker.appDownload.setTextColor(0xFF5DBE06);
			}

			hooker.appDownload.setText("已经安装");
		} else {

			// Types "14" and "12" get their own drawable and text color for apps not installed;
			// other types keep the layout's defaults.
			if (type.equalsIgnoreCase("14")) {
				hooker.appDownload.setBackgroundResource(context
						.getResources()
						.getIdentifier("s14_app_download_selector", "drawable",
								context.getPackageName()));
				hooker.appDownload.setTextColor(0XFF017AFF);
			} else if (type.equalsIgnoreCase("12")) {
				hooker.appDownload.setBackgroundResource(context
						.getResources()
						.getIdentifier("s12_app_download_normal", "drawable",
								context.getPackageName()));
				hooker.appDownload.setTextColor(0XFF5D9B01);
			}

			hooker.appDownload.setText("免费下载");

			// The rebate appears only for apps that are not installed and have a non-empty value,
			// prefixed with "+".
			if (appBean.getRebate() != null && !"".equals(appBean.getRebate())) {

				hooker.appRebate.setVisibility(View.VISIBLE);
				hooker.appRebate.setText("+" + appBean.getRebate());
			}
		}

		hooker.appDownload.setTag(position);
		hooker.appDownload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AppBean appBean = list.get((Integer) v.getTag());
				String pName = appBean.packageName;
				String downUrl = appBean.downUrl;

				// Installed state is checked again at click time, so an app installed after the
				// row was bound is launched instead of downloaded.
				if (Tools.isPkgInstallded(pName)) {
					Tools.launchApp(pName, downUrl, context);
					return;
				}
				DownloadManager.getInstance().startDownloadService(context,
						appBean);
			}
		});

		return convertView;
	}

	/**
	 * 追加新数据并刷新列表
	 * 
	 * @param list
	 */
	public void addNewData(List<AppBean> list) {
		// Appends to the list the adapter was built with, then notifyDataSetChanged makes the list
		// view rebind its rows.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * View holder kept in each row's tag, holding the child views found when the row was inflated.
	 */
	class Hooker {

		/**
		 * 每个Item的布局界面
		 */
		public TextView appBrief, appDownload, appRebate, appName;
		public ImageView appIcon;
		public View appItem;
	}
}
