package com.lordafen.complete.utils;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class Views {

	/**
	 * 图片加载失败时的默认图
	 */
	public static Drawable getDeafultDrawable() {
		return new ColorDrawable(0xffdedcdd);
	}
}
