/*
 * Burn-after-reading image message with source type 1006, adding thumbnail, original and local
 * image references to BaseChatMessage and keeping the file id as the message text. The first
 * constructor restores a full message with its id and chunk size. The other two build outgoing
 * messages for the current user, with a type code taken from a fixed set. BurnTouchListener later
 * rewrites the type and thumbnail of cached copies once the image has been viewed.
 */
package com.brinevo.sns.bakapp.im;

import android.net.Uri;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import java.io.Serializable;

/**
 * 阅后即焚和预览功能图片消息块信息
 */
public final class BurnImageMessage extends BaseChatMessage implements Serializable 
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
	public BurnImageMessage(final int msgId, final String fileId,
			final int messageType, final String thumbnailUrl, 
			final String originalUrl, final String selfId, final int chunkSize) 
	{
		this.messageId = msgId;
		this.type = messageType;
		this.sourceType = 1006;
		this.senderId = selfId;
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.chunkSize = chunkSize;
		this.originalUrl = originalUrl;
	}

	/**
	 * 每次发送图片时构造本地图片信息对象
	 */
	public BurnImageMessage(final String fileId, final String thumbnailUrl,
			final String originalUrl, final int messageSendType) 
	{
		// Only 1013, 1016 and 1018 are recognised here. Any other code leaves type, sourceType and
		// senderId at their defaults (0, 0 and null), while the text and URLs are still set.
		switch(messageSendType) {
		case 1013:
			this.type = 1013;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		case 1016:
			this.type = 1016;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		case 1018:
			this.type = 1018;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		}
		
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.originalUrl = originalUrl;
	}

	/**
	 * 每次发送图片时构造本地图片信息对象，带本地图片标识
	 */
	public BurnImageMessage(final String fileId, final String thumbnailUrl,
			final String originalUrl, final Uri localUri, final int messageSendType) 
	{
		// The recognised codes here are 1015, 1017 and 1019; any other value leaves type,
		// sourceType and senderId unset. localUri must be non-null because toString is called on
		// it.
		switch(messageSendType) {
		case 1015:
			this.type = 1015;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		case 1017:
			this.type = 1017;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		case 1019:
			this.type = 1019;
			this.sourceType = 1006;
			this.senderId = AccountIdEncoder.getSelfId();
			break;
		}
		
		this.text = fileId;
		this.thumbnailUrl = thumbnailUrl;
		this.originalUrl = originalUrl;
		// The Uri is kept as a String, which serializes with the message, and getLocalUri turns it
		// back into a Uri.
		this.localUri = localUri.toString();
	}


	@Override
	public final String getText() 
	{
		return this.text;
	}

	public final void setThumbnailUrl(final String thumbnailUrl) 
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public final String getThumbnailUrl() 
	{
		return this.thumbnailUrl;
	}

	public final Uri getLocalUri() 
	{
		// Only the Uri-taking constructor sets localUri, so for messages built any other way the
		// field is still null when it is parsed here.
		return Uri.parse(this.localUri);
	}

}
