/*
 * Volley listener that puts a loaded bitmap into one given ImageView and falls back to the
 * im_chat_default_gift drawable on error or when no bitmap is present.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.R;

final class ImageViewListener implements ImageLoader.ImageListener {
    final PersonalInfoDetailActivity activity;
    final ImageView imageView;

    ImageViewListener(PersonalInfoDetailActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    public void onErrorResponse(VolleyError arg0) {
        if (imageView != null) {
            imageView.setImageResource(R.drawable.im_chat_default_gift);
        }
    }

    public void onResponse(ImageLoader.ImageContainer ic, boolean arg1) {
        if (ic.getBitmap() != null) {
            imageView.setImageBitmap(ic.getBitmap());
        } else {
            // Volley may call first with a null bitmap while the request is pending, so the
            // default image serves until a later call brings the bitmap.
            imageView.setImageResource(R.drawable.im_chat_default_gift);
        }
    }
}
