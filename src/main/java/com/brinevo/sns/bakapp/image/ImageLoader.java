package com.brinevo.sns.bakapp.image;

import com.android.volley.toolbox.VolleyTool;

import alvoVan.max.project.im.MaxApplication;

/**
 * 按给定宽度加载大图，经程序共用的Volley图片加载器
 */
public final class ImageLoader {
	private static ImageLoader instance;

	private ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public void load(String url, int width, com.android.volley.toolbox.ImageLoader.ImageListener listener) {
		VolleyTool.getInstance(MaxApplication.getAppContext()).getmImageLoader().get(url, listener, width, 0);
	}
}
