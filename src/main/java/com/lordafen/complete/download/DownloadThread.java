/*
 * Downloads one block of a file that FileDownloader splits across several threads. Each thread
 * asks the server for bytes from its start position onward and writes them through its
 * RandomAccessFile. After every chunk it reports its absolute position, a log save and the byte
 * count back to the downloader. It stops when its block is full, the stream ends or the shared
 * task is paused; on error its length becomes -1, which callers read through getDownLength.
 */
package com.lordafen.complete.download;

import com.lordafen.complete.utils.HBLog;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 下载线程。
 * 发起连接并下载文件的一部分。通过线程序号和块大小计算偏移，
 * 直到线程块内下载完毕。
 */
public class DownloadThread extends Thread {

	private static final String TAG = "DownloadThread";

	// 线程序号
	private int threadId = -1; // thread id
	// 本文件下载的URL
	private URL downUrl;
	// 文件保存位置
	private RandomAccessFile saveFile;
	// 开始下载位置
	private int startPos;
	// 每个线程负责的块大小
	private int block;
	// 本线程已下载大小 (startPos - (threadId - 1) * block)
	private int downLength;
	// 管理线程，主要作用是管理断点
	private FileDownloader downloader;
	// 下载结束标记
	private boolean finish = false;
	private DownloadTask mTaskItem;

	/**
	 * @param downloader 下载器
	 * @param downUrl 下载的地址
	 * @param saveFile 保存文件
	 * @param block 块大小
	 * @param startPos 开始下载位置
	 * @param threadId 线程编号
	 * @param task 下载任务
	 */
	public DownloadThread(FileDownloader downloader, URL downUrl,
			RandomAccessFile saveFile, int block, int startPos, int threadId,
			DownloadTask task) {
		this.mTaskItem = task;
		this.downUrl = downUrl;
		this.saveFile = saveFile;
		this.block = block;
		this.startPos = startPos;
		this.downloader = downloader;
		this.threadId = threadId;
		// Bytes already done in this block, taking blocks to start at (threadId - 1) * block; for
		// example block 1000, threadId 2 and startPos 1300 give 300.
		downLength = startPos - (threadId - 1) * block;
	}

	@Override
	public void run() {

		// When the block is already complete the request is skipped entirely, and finish stays
		// false.
		if (downLength < block) { // 未下载完成
			HttpClient httpclient = null;
			InputStream inStream = null;
			try {
				// 向Url发送请求
				HttpGet httpGet = new HttpGet(downUrl.toString());
				httpclient = new DefaultHttpClient();

				// Set connect timeout
				httpclient.getParams().setParameter(
						"http.connection.timeout", 5000);
				// read time out
				httpclient.getParams().setParameter("http.socket.timeout",
						10000);

				// Open-ended range from startPos; the loop below, not the server, limits the read
				// to the end of the block.
				httpGet.addHeader("RANGE", "bytes=" + startPos + "-");

				HttpResponse resp = httpclient.execute(httpGet);

				inStream = resp.getEntity().getContent();

				int bufferSizeLen = 0;
				// bufferSize is already 30720 here because field initializers run before the
				// constructor. Blocks larger than that read 30720 bytes at a time, blocks of 100
				// bytes or less read one byte at a time, and all others read 100.
				if (this.block > bufferSize) {
					bufferSizeLen = bufferSize;
				} else if (this.block <= 100) {
					bufferSizeLen = 1;
				} else {
					bufferSizeLen = 100;
				}
				byte[] buffer = new byte[bufferSizeLen];
				int offset = 0;
				print("thread: " + this.threadId + " start position: "
						+ this.startPos + " start downloading");
				while (downLength < block
						&& (offset = inStream.read(buffer, 0, bufferSizeLen)) != -1) {
					// Pause is checked before writing, so a chunk read after the pause is dropped.
					if (mTaskItem.isPause()) {
						break;
					}
					saveFile.write(buffer, 0, offset);
					downLength += offset;
					// Reports the absolute file position, block*(threadId-1)+downLength, which
					// inverts the constructor's formula for downLength.
					downloader
							.update(threadId, (block * (threadId - 1))
									+ downLength);
					downloader.saveLogFile();
					downloader.append(offset);

					// Shrinks the read size near the end of the block so no byte beyond it is
					// requested; for example block 1000, downLength 950 and size 100 give 50.
					int lstLength = block - downLength;
					if (lstLength < bufferSizeLen) {
						bufferSizeLen = lstLength;
					}

					if (mTaskItem.isPause()) {
						// 暂停状态
						break;
					}
				}
				saveFile.close();
				inStream.close();
				print("thread: " + this.threadId + " finish downloading ");
				// Also set when the loop ended by pause or end of stream, not only when the block
				// is full.
				finish = true;
				this.interrupt();
			} catch (Exception e) {
				// -1 marks the failure for getDownLength callers.
				downLength = -1;
				print("thread: " + this.threadId + ":" + e);
			} finally {
				if (httpclient != null) {
					httpclient.getConnectionManager().shutdown();
				}
				try {
					if (inStream != null) {
						inStream.close();
					}
				} catch (Exception ignored) {
				}
				try {
					saveFile.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	private static void print(String msg) {
		HBLog.i("DownloadThread", msg);
	}

	/**
	 * 下载是否完成
	 */
	public boolean isFinish() {
		return finish;
	}

	/**
	 * 已经下载的内容大小
	 * 
	 * @return 如果返回值为-1,代表下载失败
	 */
	public long getDownLength() {
		return downLength;
	}

	private int bufferSize = 30 * 1024;
}
