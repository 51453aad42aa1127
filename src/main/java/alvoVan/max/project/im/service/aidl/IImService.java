package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.ConnectionManager;

/**
 * IM 服务的入口（登录后由应用保存）：连接、联系人列表、会话管理与在线状态
 */
public class IImService
{
	private final ConnectionManager connection;
	private IContactList contactList;
	private IChatManager chatManager;

	public IImService(ConnectionManager connection)
	{
		this.connection = connection;
	}

	public ConnectionManager getConnection()
	{
		return connection;
	}

	/** 连接并登录 */
	public boolean connect()
	{
		return connection.login();
	}

	/** 未登录时为 null；reload 为 true 时重新读取 */
	public IContactList getContactList(boolean reload) throws RemoteException
	{
		if (!connection.isLoggedIn())
			return null;
		if (contactList == null)
			contactList = new IContactList(connection.getConnection().getRoster());
		else if (reload)
			connection.getConnection().getRoster().reload();
		return contactList;
	}

	public IChatManager getChatManager() throws RemoteException
	{
		if (chatManager == null && connection.isLoggedIn())
			chatManager = new IChatManager(connection.getConnection().getChatManager());
		return chatManager;
	}

	public void changeStatus(int status, String message, String accountId) throws RemoteException
	{
		connection.setPresence(status, message, accountId);
	}
}
