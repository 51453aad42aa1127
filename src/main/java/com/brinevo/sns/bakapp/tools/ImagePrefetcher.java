package com.brinevo.sns.bakapp.tools;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 登录后预先把图片取到共用的图片缓存中
 */
public final class ImagePrefetcher implements ImageLoader.ImageListener {
	private final Context context;

	public ImagePrefetcher(Context context) {
		this.context = context;
	}

	public void load(String url) {
		if (url != null && url.length() > 0) {
			VolleyTool.getInstance(context).getmImageLoader().get(url, this);
		}
	}

	/**
	 * 登录用户的头像（登录时保存的头像地址）
	 */
	public void loadAvatar(String userId) {
		load(AccountPrefs.get("avatar"));
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
