/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.*), which cannot be had: see QQAuth.
 */
package com.tencent.connect.auth;

/** The signed-in QQ identity: app id, openid and access token. */
public class QQToken
{
	private final String appId;
	private String openId;
	private String accessToken;
	private long expireTime;

	public QQToken(String appId)
	{
		this.appId = appId;
	}

	public String getOpenId()
	{
		return openId;
	}

	public void setOpenId(String openId)
	{
		this.openId = openId;
	}

	public String getAccessToken()
	{
		return accessToken;
	}

	public void setAccessToken(String accessToken, String expiresIn)
	{
		this.accessToken = accessToken;
		expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
	}

	public boolean isSessionValid()
	{
		return accessToken != null && System.currentTimeMillis() < expireTime;
	}
}
