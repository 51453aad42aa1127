package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.Contact;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;

/**
 * 会话管理：每个联系人一个会话，新会话通知各监听者
 */
public class IChatManager implements org.jivesoftware.smack.ChatManagerListener
{
	private final ChatManager manager;
	private final Map<String, IChat> chats = new ConcurrentHashMap<String, IChat>();
	private final List<ChatManagerListener> listeners = new CopyOnWriteArrayList<ChatManagerListener>();

	IChatManager(ChatManager manager)
	{
		this.manager = manager;
		manager.addChatListener(this);
	}

	/** 与该联系人的现有会话，没有时为 null */
	public IChat getChat(Contact contact)
	{
		return chats.get(contact.getAccount());
	}

	public IChat createChat(Contact contact, IChatListener listener)
	{
		manager.createChat(contact.getAccount(), null);
		IChat chat = chats.get(contact.getAccount());
		chat.addMessageListener(listener);
		return chat;
	}

	public void addChatCreationListener(ChatManagerListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally)
	{
		IChat created = new IChat(chat);
		chats.put(created.getParticipant().getAccount(), created);
		for (ChatManagerListener listener : listeners)
			try
			{
				listener.onChatCreated(created, createdLocally);
			} catch (RemoteException e)
			{
				e.printStackTrace();
			}
	}
}
