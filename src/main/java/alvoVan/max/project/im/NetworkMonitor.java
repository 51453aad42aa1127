package alvoVan.max.project.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网络变化广播：把网络状态（arg1：1 无网络，2 移动网络，3 WiFi）发给登记的各个 Handler
 */
public final class NetworkMonitor extends BroadcastReceiver
{
	private final List<Handler> handlers = new CopyOnWriteArrayList<Handler>();

	public void addHandler(Handler handler)
	{
		handlers.add(handler);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		int state = info == null || !info.isConnected() ? 1 : info.getType() == ConnectivityManager.TYPE_WIFI ? 3 : 2;
		for (Handler handler : handlers)
			handler.sendMessage(handler.obtainMessage(0, state, 0));
	}
}
