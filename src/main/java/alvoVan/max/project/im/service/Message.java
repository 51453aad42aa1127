package alvoVan.max.project.im.service;

import java.io.Serializable;

/**
 * 聊天消息：接收方与正文（JSON 文本）
 */
public class Message implements Serializable
{
	private String to;
	private String body;

	public Message(String to)
	{
		this.to = to;
	}

	/** ChatMessages.sendSystemWink 给的类型不随消息发出 */
	public Message(String to, int type)
	{
		this.to = to;
	}

	public String getTo()
	{
		return to;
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
