/*
 * Receives the Volley result for the head image on the me screen. A bitmap is shown in the image
 * view and the head progress bar is hidden. A message with what 3 carrying headImageParent is then
 * sent to the activity's handler, and the bitmap also goes to the application's head image holder
 * when one exists. A missing bitmap or an error falls back to the default head image as
 * background.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.drawable.BitmapDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brinevo.sns.bakapp.R;

import alvoVan.max.project.im.MaxApplication;

/**
 * 获取背景头像
 */
final class MeBackgroundImageListener implements ImageLoader.ImageListener {
	final MeActivity activity;
	final ImageView imageView;

	MeBackgroundImageListener(MeActivity meActivity, ImageView imageview) {
		this.activity = meActivity;
		this.imageView = imageview;
	}

	public final void onErrorResponse(VolleyError volleyerror) {
		if (imageView != null)
			imageView.setBackgroundResource(R.drawable.default_headimage);
	}

	public final void onResponse(ImageLoader.ImageContainer imagecontainer, boolean flag) {
		if (imagecontainer.getBitmap() != null) {
			imageView.setImageBitmap(imagecontainer.getBitmap());
			activity.headProgress.setVisibility(View.GONE);

			Message message = new Message();
			message.what = 3;
			message.obj = activity.headImageParent;
			activity.handler.sendMessage(message);
			// The holder is optional; without it only this screen gets the new image.
			if (MaxApplication.getInstance().getHeadImageHolder() != null) {
				MaxApplication.getInstance().getHeadImageHolder().setHeadImage(new BitmapDrawable(imagecontainer.getBitmap()));
			}
		} else {
			imageView.setBackgroundResource(R.drawable.default_headimage);
		}
	}
}
