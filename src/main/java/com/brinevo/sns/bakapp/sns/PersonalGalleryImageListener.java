/*
 * Receives Volley's answer for one gallery cell and updates that cell's icon and progress bar,
 * which the adapter passed in when it made the request.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ProgressBar;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.notice.ToastMessage;

final class PersonalGalleryImageListener implements ImageLoader.ImageListener {

    final RoundImageView imageView;

    final ProgressBar progressBar;

    final PersonalGalleryAdapter adapter;

    PersonalGalleryImageListener(PersonalGalleryAdapter personalGalleryAdapter, RoundImageView roundImageView, ProgressBar progressBar) {
        this.adapter = personalGalleryAdapter;
        this.imageView = roundImageView;
        this.progressBar = progressBar;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // The cell keeps the default icon; the progress bar is hidden and a toast is shown.
        this.progressBar.setVisibility(View.GONE);
        new ToastMessage(this.adapter.activity, "图片加载失败");
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Volley's ImageLoader may first call onResponse with a null bitmap while the request is
        // still pending. That call is ignored, so the progress bar keeps showing until the real
        // image or an error arrives.
        if (imageContainer.getBitmap() != null) {
            this.imageView.setImageBitmap(imageContainer.getBitmap());
            this.imageView.invalidate();
            this.progressBar.setVisibility(View.GONE);
        }
    }
}
