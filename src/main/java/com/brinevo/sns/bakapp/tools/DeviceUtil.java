package com.brinevo.sns.bakapp.tools;

import android.os.Build;

/**
 * 设备信息
 */
public final class DeviceUtil {

	/**
	 * 系统API版本
	 */
	public static int getApiLevel() {
		return Build.VERSION.SDK_INT;
	}
}
