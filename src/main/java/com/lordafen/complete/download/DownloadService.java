/*
 * Runs each requested download on its own background thread. It takes the app sid from the start
 * intent, fetches the bean from DownloadManager, reuses or creates a DownloadTask for it, and
 * hands both to a FileDownloader with two listeners. The status listener maps task states onto the
 * bean and broadcasts them. The progress listener updates an ongoing notification; once all bytes
 * have arrived it opens the package installer, sends a download statistic, starts AppWallService
 * with the bean and frees the sid.
 */
package com.lordafen.complete.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;

import com.lordafen.complete.AppWallService;
import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.bean.StateBanner;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.webInterface.DownloadStatistic;

import java.io.File;

/**
 * 下载服务。接收启动服务，创建后台任务。
 *
 */
public class DownloadService extends Service {

	private StateBanner states;
	private Notification notification;
	private NotificationManager manager;
	private static final int thread_num = 3;
	private static final String TAG = "DownloadService";

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null) {
			// 获得id
			final int sid = intent.getIntExtra("id", -1);
			// A missing id extra defaults to -1, so such intents are ignored.
			if (sid < 0) {
				return super.onStartCommand(intent, flags, startId);
			}

			// 开启新线程，运行下载任务
			new Thread(new Runnable() {

				@Override
				public void run() {

					final AppBean mAppBean = DownloadManager.getInstance()
							.getDownloadAppInfo(sid);
					DownloadTask task;

					// Reusing a stored task keeps its status, so a repeated start for a sid that
					// is still downloading returns below instead of building a second downloader.
					if (DownloadManager.getInstance().downloadTasks
							.containsKey(sid)) {
						task = DownloadManager.getInstance().downloadTasks
								.get(sid);
					} else {
						task = new DownloadTask();
						task.task_id = mAppBean.sid;
						task.tskid = mAppBean.tskid;

						task.adType = mAppBean.adType;
						task.bid = mAppBean.bid;
						task.downloadData = mAppBean;
						task.download_url = mAppBean.downUrl;
						task.adZone = mAppBean.zone;
						task.currId = mAppBean.currId;
						DownloadManager.getInstance().downloadTasks.put(
								Integer.valueOf(sid), task);
					}

					if (task.task_status == 1) {// 下载中
						return;
					}

					// Marked as downloading before the downloader is built, so later starts for
					// the same sid see it and stop.
					task.task_status = 1;
					FileDownloader downer;
					try {

						// Each run gets a fresh id from the shared counter, so downloads running
						// at the same time show separate notifications.
						final int notificationId = getNotificationId();
						initDownloadNotification(mAppBean.name, notificationId);
						downer = new FileDownloader(getApplicationContext(),
								new File(Environment
										.getExternalStorageDirectory(),
										"/download/"), thread_num,
								new FileDownloader.DownloadStateListener() {
									@Override
									public void onDownloadStatusChanged(
											DownloadTask task) {

										// Pause (2) or failure (4) removes the ongoing
										// notification.
										if (task.task_status == 2
												|| task.task_status == 4) {
											manager.cancel(notificationId);
										}

										processTaskStatus(task, mAppBean,
												notificationId);

										UpdateActivity(task,
												"download_task_notification");

										UpdateActivity(
												task,
												"download_task_percentage_notification");

										HBLog.d("download status====>",
												task.task_status + "");
									}
								},
								new FileDownloader.DownloadProgressListener() {
									// This flag belongs to the listener instance, so the
									// completion steps run once even if more size callbacks
									// arrive.
									boolean isComplete = false;

									@Override
									public void onDownloadSize(long downsize,
											long totalsize, DownloadTask task) {

										if (!isComplete) {
											// For example, downsize 512 and totalsize 2048 give
											// 25; a totalsize of 0 makes the long division throw
											// ArithmeticException.
											int percentage = (int) (100 * downsize / totalsize);

											try {
												// Waits one second on the calling thread before each
												// notification update.
												Thread.sleep(1000);
											} catch (InterruptedException e) {
												e.printStackTrace();
											}

											updateProgressNotification(
													mAppBean.name,
													notificationId,
													percentage);

											task.percentage = percentage;
											UpdateActivity(
													task,
													"download_task_percentage_notification");

											if (downsize >= totalsize) {
												isComplete = true;

												manager.cancel(notificationId);

												// The file name is the URL text after the last
												// slash, so .../files/app.apk gives app.apk, and the
												// installer is pointed at /download/ plus that name.
												progressFinishNotification(mAppBean.downUrl
														.substring(mAppBean.downUrl
																.lastIndexOf("/") + 1),
														notificationId);

												// 统计下载

												states = new StateBanner();
												states.tskid = task.tskid;
												states.adType = task.adType;
												states.appid = task.task_id;
												states.bid = task.bid;
												states.currId = task.currId;
												states.adZone = task.adZone;

												new Thread(
														new DownloadStatistic(
																DownloadService.this,
																null, states))
														.start();

												// The bean is looked up by task_id before
												// removeDownloadArray below; swapping these two
												// steps would put null into the Bundle.
												Intent startService = new Intent(
														DownloadService.this,
														AppWallService.class);
												Bundle bundle = new Bundle();
												bundle.putSerializable(
														"AppBean",
														DownloadManager
																.getInstance()
																.getDownloadAppInfo(
																		task.task_id));
												startService
														.putExtras(bundle);
												startService(startService);
												DownloadManager.getInstance()
														.removeDownloadArray(
																task.task_id);
											}
											HBLog.d(TAG, notificationId + ":"
													+ downsize + "  totalsize:"
													+ totalsize);

										}
									}

								}, task);
						// If the status became failed (4) while FileDownloader was being created,
						// the download is skipped.
						if (task.task_status != 4) {
							downer.download();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	public void initDownloadNotification(String titlename, int notificationId) {
		notification = new Notification(android.R.drawable.stat_sys_download,
				"开始下载", System.currentTimeMillis());
		// FLAG_ONGOING_EVENT keeps the user from dismissing the notification; manager.cancel
		// removes it on pause, failure or completion.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		notification.setLatestEventInfo(
				getApplicationContext(),
				titlename,
				"准备下载，请稍后",
				PendingIntent.getActivity(getApplicationContext(), 0, new Intent(),
						PendingIntent.FLAG_ONE_SHOT));
		manager.notify(notificationId, notification);
	}

	public void updateProgressNotification(String titlename,
			int notificationId, int progress) {
		notification.setLatestEventInfo(
				getApplicationContext(),
				titlename,
				"下载中" + progress + "%",
				PendingIntent.getActivity(getApplicationContext(), 0, new Intent(),
						PendingIntent.FLAG_ONE_SHOT));
		manager.notify(notificationId, notification);
	}

	/**
	 * Opens the system installer for the saved file; FLAG_ACTIVITY_NEW_TASK is needed because the
	 * activity is started from a service context.
	 */
	public void progressFinishNotification(String fileName, int notificationId) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		String downloadPath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/download/"
				+ fileName;
		intent.setDataAndType(Uri.parse("file://" + downloadPath),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	/**
	 * Shared counter starting at 1000; because getNotificationId is synchronized, each returned id
	 * is distinct across threads.
	 */
	private static int id = 1000;

	public synchronized int getNotificationId() {
		return (id++);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		// Must be set here because onStartCommand and the listeners call manager without a null
		// check.
		manager = (NotificationManager) getApplicationContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		super.onCreate();
	}

	/**
	 * Receivers identify the download only by the TASK_ID extra, which holds the app sid.
	 */
	public void UpdateActivity(DownloadTask task, String action) {
		Intent intent = new Intent();
		// 发送广播
		intent.setAction(action);

		intent.putExtra("TASK_ID", task.task_id);
		this.sendBroadcast(intent);
	}

	/**
	 * Downloading maps to 5, complete to 6 and failed to 7. Pause maps to RECORD_STATE_INSTALLED
	 * when isInitStateUpdate is set and to RECORD_STATE_DOWNLOADED otherwise. Cancel leaves
	 * product_status unchanged.
	 */
	private void processTaskStatus(DownloadTask task, AppBean mAppBean,
			int notificationId) {
		switch (task.task_status) {
		case DownloadTask.TASK_STATUS_DOWNLOADING:
			mAppBean.product_status = 5;
			break;

		case DownloadTask.TASK_STATUS_PAUSE:
			if (mAppBean.isInitStateUpdate) {
				mAppBean.product_status = AppBean.RECORD_STATE_INSTALLED;
			} else {
				mAppBean.product_status = AppBean.RECORD_STATE_DOWNLOADED;
			}
			break;

		case DownloadTask.TASK_STATUS_COMPLETE:
			mAppBean.product_status = 6;
			break;

		case DownloadTask.TASK_STATUS_FAILED:

			manager.cancel(notificationId);
			// Dropping the failed task means the next start for this sid builds a new task instead
			// of reusing the failed one.
			DownloadManager.getInstance().downloadTasks.remove(task.task_id);

			mAppBean.product_status = 7;
			break;
		}
	}
}
