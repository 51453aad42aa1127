package com.android.volley.toolbox;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.RequestQueue;

/**
 * 程序共用的Volley请求队列和图片加载器（内存缓存）
 */
public class VolleyTool {
	private static VolleyTool instance;
	private final RequestQueue mRequestQueue;
	private final BitmapLoader mImageLoader;

	private VolleyTool(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		mImageLoader = new BitmapLoader(mRequestQueue, new BitmapCache());
	}

	public static synchronized VolleyTool getInstance(Context context) {
		if (instance == null) {
			instance = new VolleyTool(context.getApplicationContext());
		}
		return instance;
	}

	public BitmapLoader getmImageLoader() {
		return mImageLoader;
	}

	/**
	 * 图片加载器，可从缓存中移除某个地址的图片
	 */
	public static class BitmapLoader extends ImageLoader {
		private final BitmapCache cache;

		BitmapLoader(RequestQueue queue, BitmapCache cache) {
			super(queue, cache);
			this.cache = cache;
		}

		public void remove(String url) {
			for (String key : cache.snapshot().keySet()) {
				if (key.endsWith(url)) {
					cache.remove(key);
				}
			}
		}
	}

	static class BitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

		BitmapCache() {
			super((int) (Runtime.getRuntime().maxMemory() / 8));
		}

		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			return bitmap.getRowBytes() * bitmap.getHeight();
		}

		@Override
		public Bitmap getBitmap(String url) {
			return get(url);
		}

		@Override
		public void putBitmap(String url, Bitmap bitmap) {
			put(url, bitmap);
		}
	}
}
