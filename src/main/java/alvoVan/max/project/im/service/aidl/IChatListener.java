package alvoVan.max.project.im.service.aidl;

import alvoVan.max.project.im.service.Message;

/**
 * 会话中收到的消息
 */
public abstract class IChatListener
{
	public abstract void processMessage(IChat chat, Message message);

	public abstract void onChatStateChanged(IChat chat);
}
