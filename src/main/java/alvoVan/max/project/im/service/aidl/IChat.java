package alvoVan.max.project.im.service.aidl;

import android.os.RemoteException;

import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;

/**
 * 与一个联系人的会话：发送消息，把收到的消息交给各监听者（同一监听者只加一次）
 */
public class IChat implements MessageListener
{
	private final Chat chat;
	private final List<IChatListener> listeners = new CopyOnWriteArrayList<IChatListener>();
	private boolean open;

	IChat(Chat chat)
	{
		this.chat = chat;
		chat.addMessageListener(this);
	}

	public Contact getParticipant()
	{
		return new Contact(chat.getParticipant());
	}

	public void sendMessage(Message message) throws RemoteException
	{
		org.jivesoftware.smack.packet.Message packet = new org.jivesoftware.smack.packet.Message(
				chat.getParticipant(), org.jivesoftware.smack.packet.Message.Type.chat);
		packet.setBody(message.getBody());
		try
		{
			chat.sendMessage(packet);
		} catch (XMPPException e)
		{
			throw new RemoteException(e.getMessage());
		}
	}

	/** 会话窗口是否打开 */
	public void setOpen(boolean open)
	{
		this.open = open;
	}

	public void addMessageListener(IChatListener listener)
	{
		if (listener != null && !listeners.contains(listener))
			listeners.add(listener);
	}

	@Override
	public void processMessage(Chat from, org.jivesoftware.smack.packet.Message packet)
	{
		// chat states and other packets without a body are not messages
		if (packet.getBody() == null)
			return;
		Message message = new Message(packet.getFrom());
		message.setBody(packet.getBody());
		for (IChatListener listener : listeners)
			listener.processMessage(this, message);
	}
}
