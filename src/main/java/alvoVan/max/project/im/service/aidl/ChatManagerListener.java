package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

/**
 * 新会话建立（本地发起或对方发来第一条消息）
 */
public abstract class ChatManagerListener
{
	public abstract void onChatCreated(IChat chat, boolean locally) throws RemoteException;
}
