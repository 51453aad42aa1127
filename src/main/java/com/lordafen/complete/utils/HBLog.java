/*
 * Sends Android log messages under one tag, putting the caller's tag in front of the text with
 * "->", whenever a shared LogManager flag allows it. On the first logging call, LogManager reads a
 * config file at the external storage root. readConfig only ever sets isShow to true, so with the
 * code shown logging is on whether or not that file exists. Save dumps the current logcat buffer
 * to a file.
 */
package com.lordafen.complete.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class HBLog {

	/**
	 * Every message is logged under this tag, so the caller's tag appears only in the message
	 * text.
	 */
	private static final String TAG = "APP WALL";

	/**
	 * Computed once, when the class loads.
	 */
	private static final String CONFIG_FILE_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/config.dat";

	private static class LogManager {
		private boolean isShow = true;

		public LogManager() {
			readConfig();
		}

		public boolean isShowLog() {
			return isShow;
		}

		/**
		 * Looks for a line exactly equal to the marker; an IOException leaves the flag unchanged.
		 */
		private void readConfig() {
			File file = new File(CONFIG_FILE_PATH);
			if (file.exists()) {
				BufferedReader reader = null;
				try {
					reader = new BufferedReader(new FileReader(file));
					String tempString = null;
					while ((tempString = reader.readLine()) != null) {
						if (tempString != null
								&& "*1001#".equals(tempString)) {
							isShow = true;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}
		}

	}
	
	private static LogManager instance;

	/**
	 * The config file is read once, on the first call to any logging method.
	 */
	private static LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}
		return instance;
	}

	/**
	 * i("Net", "ok") logs "Net->ok" under the tag "APP WALL".
	 */
	public static void i(String tag, String msg) {
		if (getInstance().isShowLog())
			Log.i(TAG, tag + "->" + msg);
	}

	public static void i(String msg) {
		if (getInstance().isShowLog())
			Log.i(TAG, msg);
	}

	public static void d(String tag, String msg) {
		if (getInstance().isShowLog())
			Log.d(TAG, tag + "->" + msg);
	}

	public static void d(String msg) {
		if (getInstance().isShowLog())
			Log.d(TAG, msg);
	}

	public static void w(String tag, String msg) {
		if (getInstance().isShowLog())
			Log.w(TAG, tag + "->" + msg);
	}

	public static void w(String tag, String msg, Throwable tr) {
		if (getInstance().isShowLog())
			Log.w(TAG, tag + "->" + msg, tr);
	}

	public static void w(String msg) {
		if (getInstance().isShowLog())
			Log.w(TAG, msg);
	}

	public static void w(String msg, Throwable tr) {
		if (getInstance().isShowLog())
			Log.w(TAG, msg, tr);
	}

	public static void e(String tag, String msg) {
		if (getInstance().isShowLog())
			Log.e(TAG, tag + "->" + msg);
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (getInstance().isShowLog())
			Log.e(TAG, tag + "->" + msg, tr);
	}

	public static void e(String msg) {
		if (getInstance().isShowLog())
			Log.e(TAG, msg);
	}

	public static void e(String msg, Throwable tr) {
		if (getInstance().isShowLog())
			Log.e(TAG, msg, tr);
	}

	public static void v(String tag, String msg) {
		if (getInstance().isShowLog())
			Log.v(TAG, tag + "->" + msg);
	}

	public static void v(String msg) {
		if (getInstance().isShowLog())
			Log.v(TAG, msg);
	}
	
    private static final String FILE_NAME = "app_wall.log";

	/**
	 * Creates app_wall.log at the external storage root (an existing file is kept) and runs
	 * "logcat -d -f", which dumps the buffer and exits; exec does not wait, so the file can still
	 * be filling when Save returns.
	 */
	public static void Save() {
		try {
			File f = new File(Environment.getExternalStorageDirectory(),
					FILE_NAME);
			f.createNewFile();
			String cmd = "logcat -d -f " + f.getAbsolutePath();
			Runtime.getRuntime().exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
