package com.lordafen.complete.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordafen.complete.utils.HBLog;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 多线程文件下载器。
 * 文件分成 threadNum 块，每块由一个 DownloadThread 下载；各线程的下载位置记在 "mDownload"
 * 里（断点续传），下载完成后清除。
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";

	public interface DownloadStateListener {
		public void onDownloadStatusChanged(DownloadTask task);
	}

	public interface DownloadProgressListener {
		public void onDownloadSize(long downsize, long totalsize, DownloadTask task);
	}

	private Context context;
	private File saveDir;
	private DownloadThread[] threads;
	private DownloadStateListener stateListener;
	private DownloadProgressListener progressListener;
	private DownloadTask task;
	private SharedPreferences log;
	// 已下载的总长度
	private long downloadSize = 0;
	private long fileSize = 0;
	// 每个线程的下载位置
	private int[] positions;

	public FileDownloader(Context context, File saveDir, int threadNum,
			DownloadStateListener stateListener,
			DownloadProgressListener progressListener, DownloadTask task) {
		this.context = context;
		this.saveDir = saveDir;
		this.threads = new DownloadThread[threadNum];
		this.positions = new int[threadNum];
		this.stateListener = stateListener;
		this.progressListener = progressListener;
		this.task = task;
		log = context.getSharedPreferences("mDownload", Context.MODE_PRIVATE);
	}

	private String logKey(int threadId) {
		return task.download_url + "#" + threadId;
	}

	public void download() {
		try {
			URL url = new URL(task.download_url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			fileSize = conn.getContentLength();
			conn.disconnect();
			if (fileSize <= 0) {
				throw new RuntimeException("unknown file size");
			}
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			String fileName = task.download_url.substring(task.download_url.lastIndexOf('/') + 1);
			File saveFile = new File(saveDir, fileName);
			task.target_path = saveFile.getAbsolutePath();

			int block = (int) ((fileSize + threads.length - 1) / threads.length);
			for (int i = 0; i < threads.length; i++) {
				int threadId = i + 1;
				positions[i] = log.getInt(logKey(threadId), block * i);
				downloadSize += positions[i] - block * i;
				RandomAccessFile randOut = new RandomAccessFile(saveFile, "rw");
				if (i == 0) {
					randOut.setLength(fileSize);
				}
				// 最后一块可能不足 block；已下完的块不再启动线程
				if (positions[i] >= Math.min(block * threadId, fileSize)) {
					randOut.close();
					continue;
				}
				randOut.seek(positions[i]);
				threads[i] = new DownloadThread(this, url, randOut, block, positions[i], threadId, task);
				threads[i].start();
			}

			task.task_status = DownloadTask.TASK_STATUS_DOWNLOADING;
			stateListener.onDownloadStatusChanged(task);
			boolean notFinish = true;
			while (notFinish) {
				Thread.sleep(900);
				notFinish = false;
				for (int i = 0; i < threads.length; i++) {
					if (threads[i] != null && !threads[i].isFinish()) {
						if (threads[i].getDownLength() == -1) {
							throw new RuntimeException("thread " + (i + 1) + " failed");
						}
						notFinish = true;
					}
				}
				if (task.isPause()) {
					stateListener.onDownloadStatusChanged(task);
					return;
				}
				progressListener.onDownloadSize(downloadSize, fileSize, task);
			}
			SharedPreferences.Editor editor = log.edit();
			for (int i = 0; i < threads.length; i++) {
				editor.remove(logKey(i + 1));
			}
			editor.commit();
			task.task_status = DownloadTask.TASK_STATUS_COMPLETE;
			stateListener.onDownloadStatusChanged(task);
		} catch (Exception e) {
			HBLog.e(TAG, e.toString());
			task.task_status = DownloadTask.TASK_STATUS_FAILED;
			stateListener.onDownloadStatusChanged(task);
		}
	}

	/**
	 * 线程 threadId 已下载到 pos
	 */
	protected synchronized void update(int threadId, int pos) {
		positions[threadId - 1] = pos;
	}

	/**
	 * 保存各线程的下载位置
	 */
	protected synchronized void saveLogFile() {
		SharedPreferences.Editor editor = log.edit();
		for (int i = 0; i < positions.length; i++) {
			editor.putInt(logKey(i + 1), positions[i]);
		}
		editor.commit();
	}

	protected synchronized void append(int size) {
		downloadSize += size;
	}
}
