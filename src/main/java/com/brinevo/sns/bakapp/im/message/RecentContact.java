/*
 * Holds one entry of the recent-conversation list as the message store assembles it: the contact
 * id, the message found for the latest recorded time, the unread count and the cached icon and
 * nickname.
 */
package com.brinevo.sns.bakapp.im.message;

import com.brinevo.sns.bakapp.im.BaseChatMessage;

public final class RecentContact {
	private String jid;
	private BaseChatMessage message;
	/**
	 * Text rather than a number because the stored count may be "99+".
	 */
	private String unreadNum;
	private String friendIcon;
	private String nickname;

	public final String getUnreadNum() {
		return this.unreadNum;
	}

	public final void setMessage(BaseChatMessage message) {
		this.message = message;
	}

	public final void setUnreadNum(String unreadNum) {
		this.unreadNum = unreadNum;
	}

	public final String getJid() {
		return this.jid;
	}

	public final void setJid(String jid) {
		this.jid = jid;
	}

	public final BaseChatMessage getMessage() {
		return this.message;
	}

	public final void setFriendIcon(String friendIcon) {
		this.friendIcon = friendIcon;
	}

	public final String getFriendIcon() {
		return this.friendIcon;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final String getNickname() {
		return this.nickname;
	}
}
