/*
 * Volley callback for preview mode. A loaded bitmap goes straight into contentImage, with the
 * image layout shown and the reveal button hidden. A failed load shows the burnt layout and sets a
 * load-failed hint.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;

final class ImageTextLoadListener implements ImageListener {
	final ChatImgViewActivity activity;

	ImageTextLoadListener(ChatImgViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onErrorResponse(VolleyError arg0) {
		// 缩略图加载失败则显示默认图片及文本
		this.activity.imgContentLayout.setVisibility(View.GONE);
		this.activity.textContentLayout.setVisibility(View.GONE);
		this.activity.burnLayout.setVisibility(View.VISIBLE);
		this.activity.hintText.setText("图片加载失败");
	}

	@Override
	public final void onResponse(ImageContainer container,
			boolean arg1) {
		// The immediate null-bitmap callback is skipped, so the loading hint stays until the real
		// response or an error arrives.
		if (container.getBitmap() != null) {
			// 如果缩略图加载成功则替换默认图片
			this.activity.imgContentLayout.setVisibility(View.VISIBLE);
			this.activity.textContentLayout.setVisibility(View.GONE);
			this.activity.showImgButton.setVisibility(View.GONE);
			this.activity.contentImage.setImageBitmap(container.getBitmap());
		}
	}

}
