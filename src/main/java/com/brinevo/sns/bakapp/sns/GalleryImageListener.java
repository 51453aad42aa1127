package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ProgressBar;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.notice.ToastMessage;

final class GalleryImageListener implements ImageLoader.ImageListener {
	final GalleryAdapter adapter;
	final RefreshImageViewRound roundImage;
	final ProgressBar progressBar;

	GalleryImageListener(GalleryAdapter galleryAdapter, RefreshImageViewRound round_imageview, ProgressBar progressbar) {
		this.adapter = galleryAdapter;
		this.roundImage = round_imageview;
		this.progressBar = progressbar;
	}

	/**
	 * A null bitmap, as in an early immediate callback, keeps the current image and the progress
	 * bar; the bitmap hides the bar.
	 */
	public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
		if (imagecontainer.getBitmap() != null) {
			roundImage.setBitmap(imagecontainer.getBitmap());
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * A failure hides the progress bar and shows a toast.
	 */
	public final void onErrorResponse(VolleyError volleyerror) {
		progressBar.setVisibility(View.GONE);
		new ToastMessage(adapter.activity, "图片加载失败");
	}
}
