package alvoVan.max.project.im.service;

import java.io.Serializable;

/**
 * 聊天消息：接收方、类型与正文（JSON 文本）
 */
public class Message implements Serializable
{
	/** 普通聊天消息 */
	public static final int TYPE_CHAT = 200;

	private String to;
	private int type;
	private String body;

	public Message(String to)
	{
		this(to, TYPE_CHAT);
	}

	public Message(String to, int type)
	{
		this.to = to;
		this.type = type;
	}

	public String getTo()
	{
		return to;
	}

	public int getType()
	{
		return type;
	}

	public String getBody()
	{
		return body;
	}

	public void setBody(String body)
	{
		this.body = body;
	}
}
