/*
 * Ordinary image message with source type 1005 that adds thumbnail, original and local image
 * references to BaseChatMessage, keeping the file id as the message text. One constructor restores
 * a full message with its id and chunk size. The other two build outgoing messages from the
 * current user, typed 1013 without a local image and 1015 with one.
 */
package com.brinevo.sns.bakapp.im;

import android.net.Uri;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import java.io.Serializable;

/**
 * 图片消息块信息
 */
public final class ImageMessageInfo extends BaseChatMessage implements Serializable 
{
	/** 消息缩略图链接 */
	private String thumbnailUrl;
	/** 原图链接 */
	private String originalUrl;
	/** 本地图片标识 */
	private String localUri;

	/**
	 * 构造函数
	 */
	public ImageMessageInfo(final int msgId, final String fileId,
			final int messageType, final String thumbnailUrl, 
			final String originalUrl, final String selfId, final int chunkSize) 
	{
		this.messageId = msgId;
		this.type = messageType;
		this.sourceType = 1005;
		this.senderId = selfId;
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.originalUrl = originalUrl;
		this.chunkSize = chunkSize;
	}

	/**
	 * 每次发送图片时构造本地图片信息对象
	 */
	public ImageMessageInfo(final String fileId, final String thumbnailUrl,
			final String originalUrl) 
	{
		type = 1013;
		sourceType = 1005;
		senderId = AccountIdEncoder.getSelfId();
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.originalUrl = originalUrl;
	}

	/**
	 * 每次发送图片时构造本地图片信息对象
	 */
	public ImageMessageInfo(final String fileId, final String thumbnailUrl,
			final String originalUrl, final Uri localUri) 
	{
		type = 1015;
		sourceType = 1005;
		senderId = AccountIdEncoder.getSelfId();
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.originalUrl = originalUrl;
		// localUri must be non-null. It is stored as a String, which serializes with the message,
		// and getLocalUri rebuilds it.
		this.localUri = localUri.toString();
	}

	@Override
	public final String getText() 
	{
		return this.text;
	}

	public final String getThumbnailUrl() 
	{
		return this.thumbnailUrl;
	}

	public final String getOriginalUrl() 
	{
		return this.originalUrl;
	}

	public final Uri getLocalUri() 
	{
		// Only the four-argument constructor sets localUri, so messages built any other way parse
		// a null field here.
		return Uri.parse(this.localUri);
	}

}
