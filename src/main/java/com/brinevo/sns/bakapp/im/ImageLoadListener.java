/*
 * Volley image callback for burn-after-reading mode. When a bitmap arrives, it shows the image
 * layout with only the blurred background and stores the bitmap in activity.image, keeping
 * contentImage hidden until BurnTouchListener reveals it. When the load fails, it jumps straight
 * to the burnt layout.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class ImageLoadListener implements ImageListener {
	final ChatImgViewActivity activity;

	ImageLoadListener(ChatImgViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError arg0) {
		// 图片加载出错则显示备注字符串
		this.activity.imgContentLayout.setVisibility(View.GONE);
		this.activity.textContentLayout.setVisibility(View.GONE);
		this.activity.burnLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onResponse(ImageContainer container, boolean arg1) {
		// Volley first calls back immediately with a null bitmap when the image is not cached.
		// That call is ignored, and the later call carries the image.
		if (container.getBitmap() != null) {
			this.activity.imgContentLayout.setVisibility(View.VISIBLE);
			this.activity.blurImage.setVisibility(View.VISIBLE);
			
			this.activity.contentImage.setVisibility(View.GONE);
			this.activity.textContentLayout.setVisibility(View.GONE);
			this.activity.image = container.getBitmap();
		}
	}

}
