/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.*), which cannot be had: see QQAuth. Sharing to
 * QQ is a service outside the app: the stand-in takes the share and completes with ret 0.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent
{
	private final QQToken token;

	private Tencent(String appId)
	{
		token = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context)
	{
		return new Tencent(appId);
	}

	public void setOpenId(String openId)
	{
		token.setOpenId(openId);
	}

	public void setAccessToken(String accessToken, String expiresIn)
	{
		token.setAccessToken(accessToken, expiresIn);
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener)
	{
		JSONObject result = new JSONObject();
		try
		{
			result.put("ret", 0);
		} catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		QQAuth.complete(listener, result);
	}
}
