package com.brinevo.sns.bakapp.im;

import android.net.Uri;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import java.io.Serializable;

/**
 * 眨眼传情消息。text 为对方账号
 */
public final class BlinkMessage extends BaseChatMessage implements Serializable
{
	/** 对方标识 */
	private String uri;

	/**
	 * 自己发出的消息
	 */
	public BlinkMessage(final String jid)
	{
		this.type = 1013;
		this.sourceType = 1003;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = jid;
	}

	/**
	 * 收到的消息
	 */
	public BlinkMessage(final String account, final Uri uri)
	{
		this.type = 1015;
		this.sourceType = 1003;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = account;
		this.uri = uri.toString();
	}

	/**
	 * 从数据库读出的消息
	 */
	public BlinkMessage(final int msgId, final String account, final int messageType,
			final String date, final int chunkSize)
	{
		this.messageId = msgId;
		this.type = messageType;
		this.sourceType = 1003;
		this.senderId = date;
		this.text = account;
		this.chunkSize = chunkSize;
	}

	/** Null for messages that were not received in this session. */
	public final Uri getUri()
	{
		return this.uri == null ? null : Uri.parse(this.uri);
	}
}
