/*
 * Image listener for an avatar in CommentActivity: it sets the bitmap on photoImage and posts a
 * what-1 message carrying commentListFatherLayout to the activity's handler. Errors are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class CommentAvatarImageListener implements ImageLoader.ImageListener {

    final CommentActivity activity;

    CommentAvatarImageListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError verror) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer container, boolean b) {
        // Volley's ImageLoader can call onResponse with a null bitmap while the request is still
        // in flight; only a real bitmap is applied and posted.
        if (container.getBitmap() != null) {
            activity.photoImage.setBitmap(container.getBitmap());
            Message message = new Message();
            message.what = 1;
            message.obj = activity.commentListFatherLayout;
            activity.handler.sendMessage(message);
        }
    }
}
