/*
 * Second stage of XMPP setup, run when ConnectionInitializer posts its message. It finishes the
 * service's connection configuration from settings, registers providers and creates the static
 * ConnectionManager and IImService facade. It then broadcasts a login intent. It needs
 * connectionConfig, userName, password and settings already set on the service, and it replaces
 * the static manager and facade each time it runs.
 */
package alvoVan.max.project.im;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.aidl.IImService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * 初始化Xmpp
 *
 */
final class XmppSetupHandler extends Handler {
	final IMService service;

	XmppSetupHandler(IMService service) {
		this.service = service;
	}

	public final void handleMessage(Message message) {
		// Set xmpp TLS options
		if (service.settings.getBoolean("settings_key_xmpp_tls_use", false)
				|| service.settings.getBoolean("settings_key_gmail", false)) {
			// TLS is required when either the TLS setting or the gmail setting is on; otherwise
			// the configuration's default mode stays.
			service.connectionConfig.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
		}
		if (service.settings.getBoolean("smack_debug", false)) {
			service.connectionConfig.setDebuggerEnabled(true);
		}
		// Presence is not sent automatically when the connection logs in.
		service.connectionConfig.setSendPresence(false);
		service.connectionConfig.setTruststoreType("BKS"); // 使用bks文件格式作为TLS的证书
		service.connectionConfig.setTruststorePath("/system/etc/security/cacerts.bks"); // 指定用来验证服务器的证书文件

		IMService.configure(ProviderManager.getInstance());

		// 通知栏
		service.notificationManager = (NotificationManager) service.getSystemService("notification");
		// 创建连接对象
		IMService.connectionManager = new ConnectionManager(service.connectionConfig, service.userName, service.password,
				service);

		// 默认模式设为manual
		Roster.setDefaultSubscriptionMode(Roster.SubscriptionMode.manual);

		// The facade wraps the manager assigned just above, so this line must come after that
		// assignment.
		IMService.facade = new IImService(IMService.connectionManager);

		// The login broadcast goes out last, once the static manager and facade exist.
		Intent intent = new Intent();
		intent.setAction("android.intent.action.SNS_IM_LOGIN");
		Bundle bundle = new Bundle();
		bundle.putSerializable("mBind", "11111111111111111111111111");
		intent.putExtras(bundle);
		service.sendBroadcast(intent);
	}
}
