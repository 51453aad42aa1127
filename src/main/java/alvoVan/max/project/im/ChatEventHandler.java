/*
 * Keeps the application's lists of open chat JIDs and open chat messages in step with chat
 * windows. It is driven by messages that IntentForwardReceiver posts with the broadcast Intent as
 * obj. Either close code removes the entries and calls onChatClosed, and the open code adds them
 * and calls onChatOpened.
 */
package alvoVan.max.project.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.im.BaseChatMessage;

/**
 * 聊天事件处理类
 *
 */
final class ChatEventHandler extends Handler {
	final MaxApplication application;

	ChatEventHandler(MaxApplication application) {
		this.application = application;

	}

	public final void handleMessage(Message message) {
		switch (message.what) {
		case 10006:
		case 100061:
			Intent intentobj = (Intent) message.obj;
			// Both close codes carry the JID in the "jid" extra.
			String to = intentobj.getStringExtra("jid");

			application.openChatJids.remove(to); // 聊天对话框不存在，将List中的to移除
			// The stored message is looked up by JID so it can be dropped as well; if none is
			// found, that list stays unchanged.
			BaseChatMessage next = application.findChatMessage(to);

			if (next != null) {
				application.openChatMessages.remove(next);
			}

			application.onChatClosed();
			break;
		case 10004:
			Intent intent = (Intent) message.obj;
			BaseChatMessage chatMessage = (BaseChatMessage) intent
					.getSerializableExtra("ChatMessageObject");
			// On open, the JID stored is the serialized message's getText value, not a "jid"
			// extra.
			application.openChatJids.add(chatMessage.getText()); // 聊天对话框存在，将List中的to加到List中
			application.openChatMessages.add(chatMessage);
			application.onChatOpened();

			break;
		default:
			break;
		}

	}
}
