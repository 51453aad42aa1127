package alvoVan.max.project.im;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;

import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.aidl.IImService;
import alvoVan.max.storage.prefs.AccountPrefs;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smack.proxy.ProxyInfo;
import org.jivesoftware.smackx.provider.DelayInformationProvider;

/**
 * IM服务：读取设置，建立连接配置（ConnectionInitializer、XmppSetupHandler），连接对象与登录入口
 * 放在静态字段中供 LoginIMService 使用。与 LoginIMService 同一进程，由其绑定。
 */
public class IMService extends Service
{
	/** 登录入口，XmppSetupHandler 在发出登录广播前设置 */
	public static IImService facade;
	public static ConnectionManager connectionManager;

	boolean awayEnabled;
	ScreenStateReceiver screenReceiver;
	SharedPreferences settings;
	ConnectionConfiguration connectionConfig;
	String host;
	int port;
	String serviceName;
	ProxyInfo proxyInfo;
	Handler setupHandler = new XmppSetupHandler(this);
	NotificationManager notificationManager;
	String userName;
	String password;
	private AwayPreferenceListener awayListener;

	/** 消息中离线时间等扩展 */
	static void configure(ProviderManager providerManager)
	{
		providerManager.addExtensionProvider("x", "jabber:x:delay", new DelayInformationProvider());
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		screenReceiver = new ScreenStateReceiver(this);
		awayListener = new AwayPreferenceListener(this);
		settings.registerOnSharedPreferenceChangeListener(awayListener);
		if (settings.getBoolean("settings_away_chk", false))
			awayListener.onSharedPreferenceChanged(settings, "settings_away_chk");
		// the chat server is on the portal's host unless the settings name one
		String portal = AccountPrefs.getPortalUrl();
		host = settings.getString("settings_key_xmpp_server",
				portal != null && portal.length() > 0 ? Uri.parse(portal).getHost() : AccountPrefs.getDomain().substring(1));
		port = Integer.parseInt(settings.getString("settings_key_xmpp_port", "5222"));
		serviceName = AccountPrefs.getDomain().substring(1);
		proxyInfo = ProxyInfo.forNoProxy();
		userName = settings.getString("account_username", AccountPrefs.getAccountId());
		password = settings.getString("account_password", AccountPrefs.getPassword());
		new Thread(new ConnectionInitializer(this)).start();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new Binder();
	}

	@Override
	public void onDestroy()
	{
		settings.unregisterOnSharedPreferenceChangeListener(awayListener);
		if (awayEnabled)
			unregisterReceiver(screenReceiver);
		if (connectionManager != null)
			connectionManager.disconnect();
		connectionManager = null;
		facade = null;
		super.onDestroy();
	}
}
