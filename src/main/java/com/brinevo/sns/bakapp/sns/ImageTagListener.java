/*
 * Volley listener for the head image: when a bitmap arrives it shows the bitmap, hides the
 * progress view, tags the image with its index and posts code 3 with the parent layout to
 * activity.handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Message;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageTagListener implements ImageLoader.ImageListener {
    final PersonalInfoDetailActivity activity;
    final int index;

    ImageTagListener(PersonalInfoDetailActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * Errors are ignored, so the progress view stays visible and the image is left as it was.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
        // Volley can call this with a null bitmap before the download ends; such calls, and calls
        // made once headImage is null, do nothing.
        if (imageContainer.getBitmap() != null && activity.headImage != null) {
            activity.headImage.setImageBitmap(imageContainer.getBitmap());
            activity.headImageProgress.setVisibility(View.GONE);
            activity.headImage.setTag(index);
            Message msg = new Message();
            msg.what = 3;
            msg.obj = activity.headImageFatherLayout;
            activity.handler.sendMessage(msg);
        }
    }
}
