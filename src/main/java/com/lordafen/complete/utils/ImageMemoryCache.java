package com.lordafen.complete.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片内存缓存。没有缓存的图片由 NetworkDataAsync 下载到文件缓存，下载完成后放入此缓存，
 * 并显示在 tag 为图片地址的 ImageView 上。
 */
public class ImageMemoryCache {

	private static ImageMemoryCache instance;
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	public static synchronized ImageMemoryCache getInstance(Context context) {
		if (instance == null) {
			instance = new ImageMemoryCache();
		}
		return instance;
	}

	public synchronized void addBitmapToCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			cache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	public synchronized Bitmap getBitmapFromCache(String url) {
		SoftReference<Bitmap> ref = cache.get(url);
		return ref == null ? null : ref.get();
	}

	/**
	 * view 为 ImageView 本身或包含它的行视图，ImageView 的 tag 须为 url
	 */
	public static void loadImage(Context context, String url, View view) {
		if (url == null || url.equals("")) {
			return;
		}
		Bitmap bitmap = getInstance(context).getBitmapFromCache(url);
		if (bitmap != null) {
			ImageView imgView = (ImageView) view.findViewWithTag(url);
			if (imgView != null) {
				imgView.setImageBitmap(bitmap);
			}
			return;
		}
		String filePath = Tools.getCacheFolder(context, "i") + Tools.getMD5Str(url);
		new NetworkDataAsync(context, null, view).execute(url, Tools.NETWORK_TYPE_FILE,
				Tools.NETWORK_TYPE_IMAGE_FILE, filePath);
	}
}
