/*
 * Receives an avatar image for a single key and turns it into a BitmapDrawable. It caches the
 * drawable in the activity's photoImageMap and hands it to CommentActivity.onAvatarLoaded. Errors
 * are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.drawable.BitmapDrawable;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class CommentImageCacheListener implements ImageLoader.ImageListener {

    final CommentActivity activity;
    final String imageKey;

    CommentImageCacheListener(CommentActivity activity, String key) {
        this.activity = activity;
        // The key is fixed per listener, so each image request needs its own instance.
        this.imageKey = key;
    }

    @Override
    public final void onErrorResponse(VolleyError verror) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer response, boolean b) {
        if (response.getBitmap() != null) {
            BitmapDrawable bm = new BitmapDrawable(response.getBitmap());
            // The drawable is cached before the activity is notified, so later lookups by the same
            // key find it.
            activity.photoImageMap.put(imageKey, bm);
            CommentActivity.onAvatarLoaded(activity, imageKey, bm);
        }
    }
}
