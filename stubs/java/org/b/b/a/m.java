/*
 * Stands in for the obfuscated library name org.b.b.a.m, a user's card (avatar address, nickname and
 * the loaded avatar) that the app's IM code keeps per contact; the library cannot be had.
 */
package org.b.b.a;

import android.graphics.drawable.Drawable;

/**
 * 用户信息（名片）：头像地址、昵称与已载入的头像图。
 */
public class m
{
	/** 头像地址 */
	public String b;
	public String nickname;
	private Drawable avatar;

	public m(String iconUrl, String nickname)
	{
		this.b = iconUrl;
		this.nickname = nickname;
	}

	public void a(Drawable drawable)
	{
		avatar = drawable;
	}

	public Drawable b()
	{
		return avatar;
	}

	public String c()
	{
		return b;
	}

	public String d()
	{
		return nickname;
	}

	public void setAvatar(Drawable drawable)
	{
		avatar = drawable;
	}

	public void setHeadImage(Drawable drawable)
	{
		avatar = drawable;
	}

	public Drawable getAvatar()
	{
		return avatar;
	}

	public void setHeadDrawable(Drawable drawable)
	{
		avatar = drawable;
	}

	/** 自己的性别：保存在账户信息中 */
	public String getGender()
	{
		return alvoVan.max.storage.prefs.AccountPrefs.get("gender");
	}
}
