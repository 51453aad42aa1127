/*
 * Decides once, at construction, whether debug logging is on, by scanning the file at
 * AppLog.configFilePath line by line. If the file is missing or cannot be read, the flag stays
 * false.
 */
package com.brinevo.sns.bakapp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

final class DebugConfig
{
	private boolean debugEnabled;

	public DebugConfig()
	{
		debugEnabled = false;
		loadConfig();
	}

	// A line "*1001#" in the config file turns debug logging on
	private void loadConfig()
	{
		File file;
		BufferedReader bufferedreader;
		file = new File(AppLog.configFilePath);
		if (!file.exists())
			return;
		bufferedreader = null;
		String s;
		try
		{
			bufferedreader = new BufferedReader(new FileReader(file));
			do
			{
				s = bufferedreader.readLine();
				if (s == null)
					break;
				// A line must match exactly, with no surrounding spaces. Once the flag is set,
				// later lines cannot clear it.
				if (s != null && "*1001#".equals(s))
					debugEnabled = true;
			} while (true);
		} catch (IOException ioexception)
		{
			ioexception.printStackTrace();
		} finally
		{
			// The reader is closed even after a read error, and the flag keeps whatever the lines
			// read before the error set.
			if (bufferedreader != null)
				try
				{
					bufferedreader.close();
				} catch (IOException ioexception1)
				{
					ioexception1.printStackTrace();
				}
		}
	}

	public final boolean isDebugEnabled()
	{
		return debugEnabled;
	}
}
