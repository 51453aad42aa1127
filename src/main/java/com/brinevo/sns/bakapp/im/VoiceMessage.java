package com.brinevo.sns.bakapp.im;

import android.net.Uri;
import android.view.View;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;

import java.io.Serializable;

/**
 * 语音消息。text 为对方账号，audioUrl 为语音地址，filePath 为本地文件
 */
public final class VoiceMessage extends BaseChatMessage implements Serializable
{
	/** 语音地址 */
	private String audioUrl;
	/** 本地语音文件 */
	private String filePath;
	/** 时长（毫秒） */
	private int duration;
	/** 对方标识 */
	private String uri;
	/** 消息所在的行，发送状态在其上更新 */
	private transient View messageView;

	/**
	 * 自己录制的消息
	 */
	public VoiceMessage(final String jid, final String audioUrl, final String filePath, final int duration)
	{
		this.type = 1013;
		this.sourceType = 1002;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = jid;
		this.audioUrl = audioUrl;
		this.filePath = filePath;
		this.duration = duration;
	}

	/**
	 * 收到的消息，文件由 VoiceDownloadThread 下载
	 */
	public VoiceMessage(final String account, final String audioUrl, final Uri uri)
	{
		this.type = 1015;
		this.sourceType = 1002;
		this.senderId = AccountIdEncoder.getSelfId();
		this.text = account;
		this.audioUrl = audioUrl;
		this.uri = uri.toString();
	}

	/**
	 * 从数据库读出的消息
	 */
	public VoiceMessage(final int msgId, final String account, final int messageType,
			final String audioUrl, final String date, final int chunkSize)
	{
		this.messageId = msgId;
		this.type = messageType;
		this.sourceType = 1002;
		this.senderId = date;
		this.text = account;
		this.audioUrl = audioUrl;
		this.chunkSize = chunkSize;
	}

	public final String getAudioUrl()
	{
		return this.audioUrl;
	}

	public final String getFilePath()
	{
		return this.filePath;
	}

	public final void setFilePath(final String filePath)
	{
		this.filePath = filePath;
	}

	public final int getDuration()
	{
		return this.duration;
	}

	public final void setDuration(final int duration)
	{
		this.duration = duration;
	}

	/** Null for messages that were not received in this session. */
	public final Uri getUri()
	{
		return this.uri == null ? null : Uri.parse(this.uri);
	}

	public final View getMessageView()
	{
		return this.messageView;
	}

	public final void setView(final View view)
	{
		this.messageView = view;
	}

	/** The row shows the upload as its status text, which setSendState changes. */
	public final void dismissProgress()
	{
	}
}
