package com.brinevo.sns.bakapp.im;

/**
 * 聊天对象的资料取回后调用
 */
interface UserInfoListener
{
	void onUserInfo(org.b.b.a.m userInfo);
}
