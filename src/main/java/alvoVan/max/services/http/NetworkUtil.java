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
	private NetworkUtil()
	{
	}

	private static NetworkInfo activeNetwork()
	{
		ConnectivityManager manager = (ConnectivityManager) MaxApplication.getInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		return manager.getActiveNetworkInfo();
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
