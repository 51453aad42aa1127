package alvoVan.max.project.im.service.aidl;

import alvoVan.max.project.im.service.Contact;
import alvoVan.max.project.im.service.PresenceAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.packet.Presence;

/**
 * 联系人列表（花名册）及其变化的监听
 */
public class IContactList implements org.jivesoftware.smack.RosterListener
{
	private final Roster roster;
	private final List<RosterListener> listeners = new CopyOnWriteArrayList<RosterListener>();

	IContactList(Roster roster)
	{
		this.roster = roster;
		roster.addRosterListener(this);
	}

	/** 不在花名册中时为 null */
	public Contact getContact(String jid)
	{
		return roster.contains(jid) ? new Contact(jid) : null;
	}

	public void addRosterListener(RosterListener listener)
	{
		listeners.add(listener);
	}

	@Override
	public void entriesAdded(Collection<String> jids)
	{
		for (RosterListener listener : listeners)
			listener.onEntriesAdded(new ArrayList<String>(jids));
	}

	@Override
	public void entriesUpdated(Collection<String> jids)
	{
		for (RosterListener listener : listeners)
			listener.onEntriesUpdated(new ArrayList<String>(jids));
	}

	@Override
	public void entriesDeleted(Collection<String> jids)
	{
		for (RosterListener listener : listeners)
			listener.onEntriesDeleted(new ArrayList<String>(jids));
	}

	@Override
	public void presenceChanged(Presence presence)
	{
		for (RosterListener listener : listeners)
			listener.onPresenceChanged(new PresenceAdapter(presence));
	}
}
