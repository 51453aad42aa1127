/*
 * Static entry points for hosting the app wall. init stores the app id and key in the "mMessage"
 * preferences and clears the previous app-list database. Other methods open the wall as an
 * activity, embed it in a layout, show it in a dialog with a one-tap download button, or request
 * recommended lists through a callback. Static fields keep the trigger view and the dialog's
 * embedded view between calls, so setTriggerView must run before onResume can change visibility,
 * and setDialogWallView must run before its download button can act.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lordafen.complete.db.DBHelper;
import com.lordafen.complete.download.DownloadManager;
import com.lordafen.complete.utils.DetailDilogNewStytle;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.webInterface.GetRecommendAppLists;
import com.lordafen.complete.webInterface.InterfaceBase;

public class AppWallSDK {
	/**
	 * Preference key for a one-shot flag: init sets it true and delDatabas clears it after
	 * deleting the tables, so each successful init wipes the database once.
	 */
	public static String delAll = "delTabl";
	public static final int GOLD_WALL = 1;// 积分墙
	public static final int APP_WALL = 2;// 应用墙

	/**
	 * Set only by hideMoney; nothing here resets it to false.
	 */
	public static Boolean isHideMoney = false;
	public String labelString;
	private static SharedPreferences preMessage;
	private static View view;
	private static Dialog dialog;
	private static AppWallEmbedView appWallEmbedView;

	public static void init(Context context, String appid, String appkey) {
		preMessage = context.getSharedPreferences("mMessage",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preMessage.edit();

		// With a null id or key nothing is stored and the flag is not set, although delDatabas
		// still acts on a flag left true by an earlier init.
		if (appid == null || appkey == null) {
			HBLog.e(context.getPackageName(), "appid或者appkey没定义好");
		} else {
			editor.putString("sid", appid);
			editor.putString("aky", appkey);
			editor.putBoolean(delAll, true);
			HBLog.e(context.getPackageName(), appid + "appid或者appkey");
		}
		// commit writes synchronously, so the flag is persisted before delDatabas reads it from
		// the same preferences.
		editor.commit();

		// 清空上一次初始化APPID、APPKEY的应用列表
		delDatabas(context);
		// 初始化断点续传;
		DownloadManager.getInstance().initDownloadTasks(
				context.getApplicationContext());
	}

	private static void delDatabas(Context context) {

		// A failed delete is only logged, and the flag is cleared anyway, so the wipe is not
		// retried on the next init.
		if (preMessage.getBoolean(delAll, false) == true) {
			try {
				DBHelper.deleteAll(context);
			} catch (Exception e) {
				HBLog.e(context.getPackageName(), "没有找到数据库 ");
			}
			preMessage.edit().putBoolean(delAll, false).commit();
			HBLog.e(context.getPackageName(), "数据表删除成功");
		}

	}

	/**
	 * 手机号初始化
	 * 
	 * @param context
	 * @param phone
	 */
	public static void initPhone(Context context, String phone) {

		SharedPreferences preMessage;
		preMessage = context.getSharedPreferences("mMessage",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preMessage.edit();
		if (phone == null) {
			HBLog.e(context.getPackageName(), "phone没定义好");
		} else {
			editor.putString("phone", phone).commit();
		}

	}

	/**
	 * 根据是否保存了 acc 显示或隐藏触发视图
	 */
	public static void onResume(Context context) {
		if (view != null) {
			SharedPreferences pref = context.getSharedPreferences("mMessage",
					Context.MODE_PRIVATE);
			String sta = pref.getString("acc", "");
			// A missing "acc" key or an empty value hides the trigger view; any stored text shows
			// it.
			if (sta.equals("")) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	public static void setTriggerView(final Activity activity, View arg) {

		view = arg;
		if (view != null) {
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					launchActivity(activity);
				}
			});
		}

	}

	public static void hideMoney() {
		isHideMoney = true;
	}

	public static void launchActivity(Context context) {
		Intent intent = new Intent(context, AppWallActivity.class);
		// NEW_TASK is needed when the context is not an activity, for example an application or
		// service context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void setIntegralWallView(Context context,
			LinearLayout container) {
		// Only an empty container is filled, so repeated calls do not stack several walls.
		if (container.getChildCount() == 0) {
			AppWallEmbedView appWallEmbedView = new AppWallEmbedView();
			appWallEmbedView.init(context, container);
		}

	}

	public static void getRecommendApplists(Context context,
			InterfaceBase.InterfaceCallback callback) {
		new Thread(new GetRecommendAppLists(context, callback, "0", "3"))
				.start();
	}

	public static void setDialogWallView(Context context) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);

		Window dialogWindow = dialog.getWindow();
		dialogWindow.setLayout(-1, -1);
		// The context must be an Activity, or this cast and the one for getWindowManager throw.
		// The layout and ids are looked up by name at run time, so the host app must supply
		// appwall_dialog with iv_app_close, bt_app_download and ll_app_dialog.
		final View dialogView = ((Activity) context).getLayoutInflater()
				.inflate(
						context.getResources().getIdentifier(
								"appwall_dialog", "layout",
								context.getPackageName()), null);
		ImageView closeView = (ImageView) dialogView.findViewById(context
				.getResources().getIdentifier("iv_app_close", "id",
						context.getPackageName()));
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

			}
		});
		Button downLoadView = (Button) dialogView.findViewById(context
				.getResources().getIdentifier("bt_app_download", "id",
						context.getPackageName()));
		downLoadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HBLog.i("一键下载...");
				// Acts on the static embedded view created later in this method; downLoadAll does
				// nothing until its recommended-list request has succeeded.
				appWallEmbedView.downLoadAll();
				dialog.dismiss();
			}
		});

		dialog.setContentView(dialogView);
		WindowManager manager = ((Activity) context).getWindowManager();
		Display p = manager.getDefaultDisplay();
		// 为获取屏幕宽、高
		WindowManager.LayoutParams dialogParams = dialogWindow.getAttributes();

		// For a 1920-pixel-tall display the dialog gets 1536 pixels; width stays full from the
		// earlier setLayout(-1, -1).
		dialogParams.height = (int) (p.getHeight() * 0.8); // 高度设置为屏幕的0.8
		dialogWindow.setAttributes(dialogParams);// 设置生效

		LinearLayout linearLayout = (LinearLayout) dialogView.findViewById(context
				.getResources().getIdentifier("ll_app_dialog", "id",
						context.getPackageName()));
		appWallEmbedView = new AppWallEmbedView();
		appWallEmbedView.initDialog(context, linearLayout);

		dialog.show();
	}

	public static void setAppDetailWallView(Context context, int appId) {
		// An appId of 0 is treated as no app and shows nothing.
		if (appId != 0) {
			DetailDilogNewStytle.getDetailDilog(context, appId);
		}

	}

}
