/*
 * Fills a RefreshImageView from a Volley ImageLoader result, then posts message 1 with photoGrid
 * to photo.handler, which calls postInvalidate on it. Failed loads change nothing.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.Bitmap;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ReviewPhotoBitmapListener implements ImageLoader.ImageListener {

    final ReviewFriendsPhoto photo;

    final RefreshImageView view;

    ReviewPhotoBitmapListener(ReviewFriendsPhoto photo, RefreshImageView view) {
        super();
        this.photo = photo;
        this.view = view;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
        Bitmap bitmap = container.getBitmap();
        // An immediate callback may carry a null bitmap before the request finishes; it is
        // skipped, and the later call supplies the image.
        if (bitmap != null) {
            view.setBitmap(bitmap);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = photo.photoGrid;
            photo.handler.sendMessage(msg);
        }
    }
}
