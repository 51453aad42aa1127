package alvoVan.max.project.im.service;

import android.app.Service;
import android.content.Intent;

import com.brinevo.sns.bakapp.AppLog;


import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Presence;

/**
 * XMPP 连接：登录、在线状态，断线时广播 10001，登录失败时广播 10011
 */
public class ConnectionManager implements ConnectionListener
{
	private final XMPPConnection connection;
	private final String userName;
	private final String password;
	private final Service service;
	private int priority = 500;
	private String status = "";

	public ConnectionManager(ConnectionConfiguration config, String userName, String password, Service service)
	{
		// LoginIMService retries on its own after 10001, so Smack does not reconnect by itself
		config.setReconnectionAllowed(false);
		this.connection = new XMPPConnection(config);
		this.userName = userName;
		this.password = password;
		this.service = service;
	}

	public XMPPConnection getConnection()
	{
		return connection;
	}

	/** 连接并登录；失败时广播 10011 */
	public boolean login()
	{
		try
		{
			if (!connection.isConnected())
			{
				connection.connect();
				connection.addConnectionListener(this);
			}
			if (!connection.isAuthenticated())
				connection.login(userName, password, "android");
			return true;
		} catch (XMPPException e)
		{
			AppLog.info("IM登录失败:" + e);
			broadcast(10011);
			return false;
		}
	}

	public void disconnect()
	{
		connection.removeConnectionListener(this);
		connection.disconnect();
	}

	public boolean isConnected()
	{
		return connection.isConnected();
	}

	public boolean isLoggedIn()
	{
		return connection.isAuthenticated();
	}

	public int getPriority()
	{
		return priority;
	}

	public String getStatus()
	{
		return status;
	}

	/** mode 500 在线，300 离开；账号随状态一起发出 */
	public void setPresence(int mode, String message, String accountId)
	{
		priority = mode;
		status = message;
		Presence presence = new Presence(Presence.Type.available, message, 0,
				mode == 300 ? Presence.Mode.away : Presence.Mode.available);
		presence.setProperty("accountid", accountId);
		connection.sendPacket(presence);
	}

	private void broadcast(int flag)
	{
		Intent intent = new Intent("SNS_IM_ACTION");
		intent.putExtra("flag", flag);
		intent.setPackage(service.getPackageName());
		service.sendBroadcast(intent);
	}

	@Override
	public void connectionClosed()
	{
	}

	@Override
	public void connectionClosedOnError(Exception e)
	{
		broadcast(10001);
	}

	@Override
	public void reconnectingIn(int seconds)
	{
	}

	@Override
	public void reconnectionSuccessful()
	{
	}

	@Override
	public void reconnectionFailed(Exception e)
	{
	}
}
