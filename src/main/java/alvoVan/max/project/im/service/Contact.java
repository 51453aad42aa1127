package alvoVan.max.project.im.service;

import android.net.Uri;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 聊天联系人：jid 去掉资源后的账号
 */
public class Contact
{
	private final String jid;

	public Contact(String jid)
	{
		this.jid = StringUtils.parseBareAddress(jid);
	}

	/** 账号，即不带资源的 jid */
	public String getAccount()
	{
		return jid;
	}

	public Uri getUri()
	{
		return Uri.parse("xmpp:" + jid);
	}
}
