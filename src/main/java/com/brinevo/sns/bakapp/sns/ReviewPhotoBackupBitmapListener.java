/*
 * Volley image callback that puts a loaded bitmap into its RefreshImageView, then sends message 1
 * carrying photoGrid to photo.handler so the grid is redrawn. Errors are ignored, so the view
 * keeps its earlier content.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.Bitmap;
import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ReviewPhotoBackupBitmapListener implements ImageLoader.ImageListener {

    final ReviewFriendsPhoto photo;

    final RefreshImageView view;

    ReviewPhotoBackupBitmapListener(ReviewFriendsPhoto photo,
            RefreshImageView view) {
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
        // Volley can report an immediate response with a null bitmap while the load is pending;
        // only a real bitmap triggers the update.
        if (bitmap != null) {
            view.setBitmap(bitmap);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = photo.photoGrid;
            photo.handler.sendMessage(msg);
        }
    }
}
