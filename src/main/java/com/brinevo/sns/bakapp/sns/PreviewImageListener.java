/*
 * Receives the image for a PreviewDialog. Once a bitmap arrives, it is set on the
 * RefreshImageView, and message 2 carrying the layout is posted to the dialog's handler. Load
 * errors are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Message;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class PreviewImageListener implements ImageLoader.ImageListener {

    final RefreshImageView imageView;

    final LinearLayout layout;

    final PreviewDialog dialog;

    PreviewImageListener(PreviewDialog previewDialog, RefreshImageView refreshImageView, LinearLayout linearLayout) {
        this.dialog = previewDialog;
        this.imageView = refreshImageView;
        this.layout = linearLayout;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public final void onResponse(ImageLoader.ImageContainer imageContainer, boolean z) {
        // Volley can call onResponse first with a null bitmap while the request runs; only a call
        // with a real bitmap acts.
        if (imageContainer.getBitmap() != null) {
            this.imageView.setBitmap(imageContainer.getBitmap());
            Message message = new Message();
            message.what = 2;
            message.obj = this.layout;
            this.dialog.handler.sendMessage(message);
        }
    }
}
