package alvoVan.max.project.im.service.aidl;

import alvoVan.max.project.im.service.PresenceAdapter;

import java.util.List;

/**
 * 花名册变化：在线状态与联系人的增加、更新、删除（jid 列表）
 */
public abstract class RosterListener
{
	public abstract void onPresenceChanged(PresenceAdapter presence);

	public abstract void onEntriesAdded(List jids);

	public abstract void onEntriesUpdated(List jids);

	public abstract void onEntriesDeleted(List jids);
}
