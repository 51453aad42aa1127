package alvoVan.max.project.im.service;

import org.jivesoftware.smack.packet.Presence;

/**
 * 联系人在线状态
 */
public class PresenceAdapter
{
	private final Presence presence;

	public PresenceAdapter(Presence presence)
	{
		this.presence = presence;
	}

	public String getJid()
	{
		return presence.getFrom();
	}
}
