package alvoVan.max.services.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import alvoVan.max.project.im.MaxApplication;

/**
 * 当前网络：是否连通、是否为 WiFi
 */
public final class NetworkUtil
{
	/** 最近一次 getNetworkType 的结果 */
	public static int networkType;

	private NetworkUtil()
	{
	}

	private static NetworkInfo activeNetwork()
	{
		ConnectivityManager manager = (ConnectivityManager) MaxApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
	}

	/** 0 无网络，1 移动网络，2 WiFi */
	public static int getNetworkType(Context context)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}

	public static boolean isOnline()
	{
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	public static boolean isWifi()
	{
		NetworkInfo info = activeNetwork();
		return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
