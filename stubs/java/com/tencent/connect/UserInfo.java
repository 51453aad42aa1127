/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.*), which cannot be had: see QQAuth.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** The signed-in user's QQ profile: a nickname made from the openid, gender 男, no picture. */
public class UserInfo
{
	private final QQToken token;

	public UserInfo(Context context, QQToken token)
	{
		this.token = token;
	}

	public void getUserInfo(IUiListener listener)
	{
		String openId = token.getOpenId();
		if (openId == null || !token.isSessionValid())
		{
			listener.onError(new UiError(100030, "未登录", null));
			return;
		}
		JSONObject info = new JSONObject();
		try
		{
			info.put("ret", 0);
			info.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
			info.put("gender", "男");
			info.put("figureurl_qq_1", "");
			info.put("figureurl_qq_2", "");
		} catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		QQAuth.complete(listener, info);
	}
}
