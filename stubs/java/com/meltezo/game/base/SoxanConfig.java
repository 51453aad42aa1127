/*
 * Stand-in for the Soxan game-centre SDK's configuration (com.meltezo.game.base.SoxanConfig), which
 * cannot be had. It only keeps what the host sets before it opens GameActivity.
 */
package com.meltezo.game.base;

import android.content.Context;

public class SoxanConfig {

	private String appKey;
	private String channelId;
	private String userId;
	private String appId;

	public static SoxanConfig newInstance(Context context) {
		return new SoxanConfig();
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}
}
