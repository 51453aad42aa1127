/*
 * Writes messages to the Android log under one fixed tag, but only when a flag read from a config
 * file on external storage is set. Every method lazily creates the shared DebugConfig on its first
 * call, so the file is read once and later edits take effect only after the process restarts. The
 * tagged variants join their two arguments with "->" before logging.
 */
package com.brinevo.sns.bakapp;

import android.os.Environment;
import android.util.Log;

public final class AppLog
{
	private static DebugConfig logger;
	/**
	 * Built once at class load from the external storage root; DebugConfig opens the file through
	 * this field, so it must stay visible within the package.
	 */
	static final String configFilePath = (new StringBuilder()).append(
			Environment.getExternalStorageDirectory().getAbsolutePath())
			.append("/config.dat").toString();

	public static void info(String s)
	{
		// Each method opens with this same null check, so whichever logging call comes first pays
		// the cost of reading the config file.
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.i("MsgApp", s);
	}

	public static void infoTagged(String s, String s1)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.i("MsgApp", (new StringBuilder()).append(s).append("->")
					.append(s1).toString());
	}

	public static void debug(String s)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.d("MsgApp", s);
	}

	public static void debugTagged(String s, String s1)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.d("MsgApp", (new StringBuilder()).append(s).append("->")
					.append(s1).toString());
	}

	public static void error(String s)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.e("MsgApp", s);
	}

	public static void warnTagged(String s, String s1)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.w("MsgApp", (new StringBuilder()).append(s).append("->")
					.append(s1).toString());
	}

	public static void errorTagged(String s, String s1)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.e("MsgApp", (new StringBuilder()).append(s).append("->")
					.append(s1).toString());
	}

	public static void verboseTagged(String s, String s1)
	{
		if (logger == null)
			logger = new DebugConfig();
		if (logger.isDebugEnabled())
			Log.v("MsgApp", (new StringBuilder()).append(s).append("->")
					.append(s1).toString());
	}
}
