/*
 * Mutable state for one download, shared by DownloadService, its listeners and every
 * DownloadThread working on the same file; the threads poll task_status through isPause to stop
 * early.
 */
package com.lordafen.complete.download;

public class DownloadTask {

	public int task_id;// 任务id Integer.valueOf(mAppBean.sid)
	public int tskid;// 任务id

	public int adType;// 广告类型

	public int bid;// 记录广告位信息,根据此对广告点击类别进行统计

	/**
	 * Starts as paused, so a new task is not mistaken for a running one and DownloadService can
	 * switch it to downloading.
	 */
	public int task_status = TASK_STATUS_PAUSE;// 任务状态

	public int percentage;// 下载进度百分比

	public int adZone; // 请求对应的ad_zone。接口参数中获取。
	public int currId; // 获取对应的curr_id，在预加载中获取。

	public static final int TASK_STATUS_DOWNLOADING = 1;// 任务正在下载标志

	public static final int TASK_STATUS_PAUSE = 2;// 任务暂停标志

	public static final int TASK_STATUS_COMPLETE = 3;// 任务完成标志

	public static final int TASK_STATUS_FAILED = 4;// 任务失败标志

	public static final int TASK_STATUS_CANCEL = 5;// 任务已取消标志

	public String download_url;// 任务下载地址

	public String target_path;// 下载后存放的位置绝对路径

	/**
	 * DownloadService stores the AppBean here.
	 */
	public Object downloadData;

	public boolean isPause() {
		return task_status == TASK_STATUS_PAUSE;
	}
}
