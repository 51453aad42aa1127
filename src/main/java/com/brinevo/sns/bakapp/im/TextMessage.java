package com.brinevo.sns.bakapp.im;

import android.net.Uri;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import java.io.Serializable;

/**
 * 文本消息。text 为对方账号，content 为消息内容
 */
public final class TextMessage extends BaseChatMessage implements Serializable
{
	/** 消息内容 */
	private String content;
	/** 对方标识 */
	private String uri;

	/**
	 * 自己发出的消息
	 */
	public TextMessage(final String jid, final String content)
	{
		this.type = 1013;
		this.sourceType = 1001;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = jid;
		this.content = content;
	}

	/**
	 * 收到的消息
	 */
	public TextMessage(final String account, final String content, final Uri uri)
	{
		this.type = 1015;
		this.sourceType = 1001;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = account;
		this.content = content;
		this.uri = uri.toString();
	}

	/**
	 * 从数据库读出的消息
	 */
	public TextMessage(final int msgId, final String account, final int messageType,
			final String content, final String date, final int chunkSize)
	{
		this.messageId = msgId;
		this.type = messageType;
		this.sourceType = 1001;
		this.senderId = date;
		this.text = account;
		this.content = content;
		this.chunkSize = chunkSize;
	}

	public final String getContent()
	{
		return this.content;
	}

	/** Null for messages that were not received in this session. */
	public final Uri getUri()
	{
		return this.uri == null ? null : Uri.parse(this.uri);
	}
}
