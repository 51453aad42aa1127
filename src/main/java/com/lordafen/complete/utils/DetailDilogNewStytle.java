package com.lordafen.complete.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.webInterface.GetAppDetailData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用详情对话框。详情由接口 265 取得，失败时用列表中的数据显示。
 * 布局 appwall_detail_dialog 的视图按名字查找。
 */
public class DetailDilogNewStytle {

	private static Dialog progressDialog;

	public static Dialog showProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("正在加载...");
		progressDialog = dialog;
		return dialog;
	}

	public static void getDetailDilog(Context context, int appId) {
		getDetailDilog(context, appId, null, 0, 0, 1);
	}

	public static void getDetailDilog(final Context context, final int appId,
			final List<AppBean> list, final int adZone, final int currId,
			final int adType) {
		showProgressDialog(context).show();
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what != 265) {
					return;
				}
				GetAppDetailData detail = (GetAppDetailData) msg.obj;
				AppBean appBean = detail.getAppDetail();
				if (detail.isHttpSuccess() && detail.isOperationSuccess()
						&& appBean != null) {
					appBean.zone = adZone;
					appBean.currId = currId;
					appBean.adType = adType;
					getDetailDilog(context, appBean);
					return;
				}
				// 取详情失败，用列表里的数据
				if (list != null) {
					for (AppBean item : list) {
						if (item.sid == appId) {
							getDetailDilog(context, item);
							return;
						}
					}
				}
				progressDialog.dismiss();
				Toast.makeText(context, detail.GetFailReason(), Toast.LENGTH_SHORT).show();
			}
		};
		new Thread(new GetAppDetailData(context, handler, appId, adZone,
				currId, adType)).start();
	}

	public static void getDetailDilog(final Context context, final AppBean appBean) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		final Dialog dialog = new Dialog(context, Tools.getId(context, "dialog", "style"));
		View view = LayoutInflater.from(context).inflate(
				Tools.getId(context, "appwall_detail_dialog", "layout"), null);

		view.findViewById(Tools.getId(context, "iv_detail_close", "id"))
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		String iconUrl = appBean.logo != null ? appBean.logo : appBean.iconUrl;
		ImageView icon = (ImageView) view.findViewById(Tools.getId(context, "img_detail_icon", "id"));
		icon.setTag(iconUrl);
		ImageMemoryCache.loadImage(context, iconUrl, icon);

		((TextView) view.findViewById(Tools.getId(context, "tv_detail_name", "id")))
				.setText(appBean.name);
		((TextView) view.findViewById(Tools.getId(context, "tv_detail_info", "id")))
				.setText("大小：" + (appBean.size == null ? "" : appBean.size)
						+ "  版本：" + (appBean.version == null ? "" : appBean.version));
		((TextView) view.findViewById(Tools.getId(context, "tv_detail_brief", "id")))
				.setText(appBean.brief);
		((TextView) view.findViewById(Tools.getId(context, "tv_detail_desc", "id")))
				.setText(appBean.desc);

		final boolean isInstall = Tools.isPkgInstallded(appBean.packageName);
		if (!isInstall && appBean.getRebate() != null && !"".equals(appBean.getRebate())) {
			TextView rebate = (TextView) view.findViewById(Tools.getId(context, "tv_detail_rebate", "id"));
			rebate.setVisibility(View.VISIBLE);
			rebate.setText("+" + appBean.getRebate());
		}

		Button download = (Button) view.findViewById(Tools.getId(context, "bt_detail_download", "id"));
		download.setText(isInstall ? "打开" : "免费下载");
		download.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isInstall) {
					Tools.launchApp(appBean.packageName, appBean.downUrl, context);
				} else {
					DownloadManager.getInstance().startDownloadService(context, appBean);
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();

		// 截图在对话框显示后才开始加载
		ArrayList<String> images = new ArrayList<String>(appBean.images);
		if (images.isEmpty() && appBean.image != null && !"".equals(appBean.image)) {
			images.addAll(Arrays.asList(appBean.image.split(",")));
		}
		if (!images.isEmpty()) {
			((LinearLayout) view.findViewById(Tools.getId(context, "ll_detail_images", "id")))
					.addView(new ImagesLinearLayout((Activity) context, dialog, images));
		}
	}
}
