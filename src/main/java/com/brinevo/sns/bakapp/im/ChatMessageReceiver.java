/*
 * Receives IM messages through the listener callback, converts each one to a BaseChatMessage and
 * routes it by source type. Text, blink, gift and image messages are saved with
 * ChatMessages.saveMessage. They are then broadcast inside this app's package as SNS_IM_ACTION
 * with flag 10004. Audio goes to a VoiceDownloadThread instead, so this path neither saves nor
 * broadcasts it. Any exception is printed and that message is dropped.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Context;
import android.content.Intent;

import com.brinevo.sns.bakapp.AppLog;

import alvoVan.max.project.im.service.Message;
import alvoVan.max.project.im.service.aidl.IChat;
import alvoVan.max.project.im.service.aidl.IChatListener;

public final class ChatMessageReceiver extends IChatListener {
	private Context context;

	public ChatMessageReceiver(Context context) {
		this.context = context;
	}

	@Override
	public final void onChatStateChanged(IChat im) {
	}

	// im --> android
	@Override
	public final void processMessage(IChat im, Message message) {
		String jid;
		int messageId;
		try {
			BaseChatMessage chatMessage = ChatMessages.parseReceivedMessage(im, message); // immessage --> basechatmessage
			// Source types other than 1001, 1002, 1003, 1005 and 1006 reach default and are
			// ignored.
			switch (chatMessage.getSourceType()) {
			default:
				break;
			case 1001: // text
				jid = chatMessage.getText();
				// The text value is the key passed to saveMessage. The returned long id is
				// narrowed to int and stored on the message before the broadcast, so receivers get
				// the id with the object.
				messageId = (int) ChatMessages.saveMessage(context, jid, chatMessage);
				chatMessage.setMessageId(messageId);
				broadcastChatMessage(chatMessage);
				break;
			case 1002:// audio
				AppLog.info("语音信息来了");
				VoiceMessage voiceMessage = (VoiceMessage) chatMessage;
				VoiceDownloadThread voiceDownloadThread = new VoiceDownloadThread(context, voiceMessage);
				voiceDownloadThread.start();
				break;
			case 1003:// blink
				AppLog.info("收到一个眨眼传情消息");
				jid = chatMessage.getText();
				messageId = (int) ChatMessages.saveMessage(context, jid, chatMessage);
				chatMessage.setMessageId(messageId);
				broadcastChatMessage(chatMessage);
				break;
			case 1005: // gift
				AppLog.info("收到礼物");
				jid = chatMessage.getText();
				messageId = (int) ChatMessages.saveMessage(context, jid, chatMessage);
				chatMessage.setMessageId(messageId);
				broadcastChatMessage(chatMessage);
				break;
			case 1006: // image
				AppLog.info("收到图片");
				jid = chatMessage.getText();
				messageId = (int) ChatMessages.saveMessage(context, jid, chatMessage);
				chatMessage.setMessageId(messageId);
				broadcastChatMessage(chatMessage);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void broadcastChatMessage(BaseChatMessage chatMessage) {
		Intent intent = new Intent("SNS_IM_ACTION");
		// Flag 10004 is the value ForwardReceiver turns into Message.what. LoginMessageHandler's
		// 10004 case reads the ChatMessageObject extra.
		intent.putExtra("flag", 10004);
		intent.putExtra("ChatMessageObject", chatMessage);
		// setPackage limits delivery to receivers in this app.
		intent.setPackage(this.context.getPackageName());
		this.context.sendBroadcast(intent);
	}

}
