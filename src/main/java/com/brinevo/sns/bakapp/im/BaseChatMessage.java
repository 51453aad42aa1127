/*
 * Serializable base record for a chat message, holding its id, type code, source type, sender id,
 * text and chunk size in protected fields that subclass constructors fill in. Only the message id
 * has a setter; every other field is read through a getter.
 */
package com.brinevo.sns.bakapp.im;

import java.io.Serializable;

/**
 * 基础消息信息类
 */
public class BaseChatMessage implements Serializable
{
	/** 消息ID */
	protected long messageId;
	
	/** 消息类型 */
	protected int type;
			
	/** 消息所属子类 */
	protected int sourceType;
	
	/** 消息发送者 */
	protected String senderId;


	/** 消息内容 */
	protected String text;
	
	/** 消息大小 */
	protected int chunkSize;

	public BaseChatMessage() {
		// Subclasses get 4096 through the implicit super() call unless their own constructor
		// assigns chunkSize.
		this.chunkSize = 4096;
	}
	
	public final void setMessageId(final long messageId)
	{
		this.messageId = messageId;
	}

	public String getText()
	{
		return this.text;
	}
	
	public final int getType()
	{
		return this.type;
	}
	
	public final long getMessageId()
	{
		return this.messageId;
	}
	
	public final int getSourceType()
	{
		return this.sourceType;
	}

	public final String getSenderId()
	{
		return this.senderId;
	}
	
	public final int getChunkSize() 
	{
		return chunkSize;
	}
	
}
