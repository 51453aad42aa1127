package com.brinevo.sns.bakapp.sns;

import java.io.Serializable;

/**
 * 好友、粉丝、访客、客服与搜索结果中的一个用户
 */
public class FriendInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String accountId = "";
	public String nickname = "";
	public String gender = "";
	public String birthday = "";
	public String city = "";
	public String distance = "";
	public String avatarUrl = "";
	public String vipFlag = "";
	public int onlineStatus;
	// 交友意向：想和一个 interBeginAge-interEndAge 岁的 interRole interEvent
	public String interRole = "";
	public String interBeginAge = "";
	public String interEndAge = "";
	public String interEvent = "";
}
