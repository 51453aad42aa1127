package com.lordafen.complete;

import android.content.Context;

import com.lordafen.complete.utils.Tools;

/**
 * 渠道号（代理商编码），取自 AndroidManifest 的 meta-data "channel"
 */
public class AppWallManager {

	private static AppWallManager instance;

	public static AppWallManager getInstance() {
		if (instance == null) {
			instance = new AppWallManager();
		}
		return instance;
	}

	/**
	 * null when the manifest has no such meta-data.
	 */
	public String getAgentCode(Context context) {
		try {
			Object code = Tools.readKey(context, Tools.CHANNEL_STRING);
			return code == null ? null : code.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
