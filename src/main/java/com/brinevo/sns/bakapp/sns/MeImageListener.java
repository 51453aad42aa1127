/*
 * Volley image callback that shows the loaded bitmap in the given view. It falls back to the
 * default gift image both when the response carries no bitmap and when the load fails.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.R;

/**
 * @ClassName: MeImageListener
 * @Description: 调用volley加载图片
 */
final class MeImageListener implements ImageLoader.ImageListener {
	final MeActivity activity;
	final ImageView imageView;

	MeImageListener(MeActivity meActivity, ImageView imageview) {
		this.activity = meActivity;
		this.imageView = imageview;
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
		// Volley can call onResponse first with a null bitmap while the request is still running,
		// so the default image also serves as the placeholder until the real bitmap arrives.
		if (imagecontainer.getBitmap() != null)
			imageView.setImageBitmap(imagecontainer.getBitmap());
		else
			imageView.setImageResource(R.drawable.im_chat_default_gift);
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		if (imageView != null)
			imageView.setImageResource(R.drawable.im_chat_default_gift);
	}
}
