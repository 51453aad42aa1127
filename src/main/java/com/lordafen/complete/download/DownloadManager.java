/*
 * Process-wide singleton holding two maps keyed by app sid: the AppBean of each requested download
 * and the DownloadTask running it. startDownloadService records the bean and starts
 * DownloadService, which looks the bean up again by sid. The bean stays in the map until
 * removeDownloadArray drops it after completion, so a second request for the same sid in the
 * meantime only shows a toast.
 */
package com.lordafen.complete.download;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.utils.HBLog;

import java.util.HashMap;

/**
 * 下载管理器，防止重复添加。
 *
 */
public class DownloadManager {

	private static final String TAG = "DownloadManager";
	private static DownloadManager instance;

	private HashMap<Integer, AppBean> downloadMap;
	/**
	 * Stays null until initDownloadTasks runs; DownloadService reads it directly, so that call
	 * must come before any download starts.
	 */
	public HashMap<Integer, DownloadTask> downloadTasks;

	private DownloadManager() {
		HBLog.i(TAG, "create DownloadManager");
		downloadMap = new HashMap<Integer, AppBean>();
	}

	public static DownloadManager getInstance() {
		if (instance == null) {
			instance = new DownloadManager();
		}
		return instance;
	}

	private boolean doesSdCardExist() {

		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * Returns null when the map is empty or has no entry for this sid.
	 */
	public AppBean getDownloadAppInfo(int sid) {
		AppBean item = null;
		if (downloadMap != null && downloadMap.size() > 0) {
			item = downloadMap.get(sid);
		}
		return item;
	}

	public void initDownloadTasks(Context context) {
		downloadTasks = new HashMap<Integer, DownloadTask>();
	}

	/**
	 * 通知下载服务，开始下载文件
	 */
	public void startDownloadService(Context context, AppBean mAppBean) {
		context = context.getApplicationContext();
		if (!doesSdCardExist()) {
			Toast.makeText(context, "检测不到sd卡，不能下载安装应用。",
					Toast.LENGTH_LONG).show();
		} else {
			try {
				String msg = "下载中";

				// A sid already in the map means a download was already requested, so no service
				// is started and the toast keeps its default text.
				if (!downloadMap.containsKey(mAppBean.sid)) {
					downloadMap.put(mAppBean.sid, mAppBean);
					Intent intent = new Intent(context, DownloadService.class);
					intent.putExtra("id", mAppBean.sid);
					context.startService(intent);
					msg = "已加入下载队列";
				}

				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void removeDownloadArray(int sid) {
		if (downloadMap.containsKey(sid)) {
			downloadMap.remove(Integer.valueOf(sid));
		}
	}
}
