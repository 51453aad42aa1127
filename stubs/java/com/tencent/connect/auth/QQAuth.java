/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.*: QQAuth, QQToken, UserInfo, Tencent, IUiListener,
 * UiError), which cannot be had. QQ sign-in is a service outside the app: this stand-in signs in at once
 * with an identity that it makes once for this device (kept in the preferences "tencent_stand_in") and
 * answers on the main thread, so that the app's own code after sign-in runs.
 */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class QQAuth
{
	private final Context context;
	private final QQToken token;

	private QQAuth(String appId, Context context)
	{
		this.context = context.getApplicationContext();
		token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context)
	{
		return new QQAuth(appId, context);
	}

	public QQToken getQQToken()
	{
		return token;
	}

	/** Signs this device's QQ identity in; the listener gets openid, access_token and expires_in. */
	public int login(Activity activity, String scope, final IUiListener listener)
	{
		token.setOpenId(deviceOpenId(context));
		token.setAccessToken(UUID.randomUUID().toString().replace("-", "").toUpperCase(), "7776000");
		final JSONObject result = new JSONObject();
		try
		{
			result.put("ret", 0);
			result.put("openid", token.getOpenId());
			result.put("access_token", token.getAccessToken());
			result.put("expires_in", "7776000");
		} catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		complete(listener, result);
		return 0;
	}

	/** The openid of this device, made on first use. */
	private static String deviceOpenId(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("tencent_stand_in", Context.MODE_PRIVATE);
		String openId = prefs.getString("openid", null);
		if (openId == null)
		{
			openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
			prefs.edit().putString("openid", openId).commit();
		}
		return openId;
	}

	/** Answers as the SDK does: later, on the main thread. */
	public static void complete(final IUiListener listener, final Object result)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				listener.onComplete(result);
			}
		});
	}
}
