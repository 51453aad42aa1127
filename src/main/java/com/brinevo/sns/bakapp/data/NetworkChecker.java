package com.brinevo.sns.bakapp.data;

import android.content.Context;

import alvoVan.max.services.http.NetworkUtil;

/**
 * 网络是否可用
 */
public final class NetworkChecker {

	public static boolean isConnected(Context context) {
		return NetworkUtil.getNetworkType(context) != 0;
	}
}
