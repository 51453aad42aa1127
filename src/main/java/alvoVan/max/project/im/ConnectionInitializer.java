/*
 * Runnable that builds the Smack connection configuration from the service's host, port, service
 * name and proxy. It then posts an empty message to setupHandler, which finishes setup on that
 * handler's thread.
 */
package alvoVan.max.project.im;

import android.os.Message;

import org.jivesoftware.smack.ConnectionConfiguration;

/**
 * 创建连接配置对象，然后通知Handler继续初始化
 *
 */
final class ConnectionInitializer implements Runnable {
	final IMService service;

	ConnectionInitializer(IMService service) {
		this.service = service;
	}

	public final void run() {
		service.connectionConfig = new ConnectionConfiguration(service.host, service.port, service.serviceName,
				service.proxyInfo);
		Message message = new Message();
		// The configuration is assigned before this send because the setup handler reads it.
		service.setupHandler.sendMessage(message);
	}
}
