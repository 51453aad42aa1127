/*
 * Image callback that puts a downloaded bitmap into a RefreshImageView and then asks the photo
 * screen to redraw, by posting message 1 with the flipper to MyPhotosActivity's handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class PhotoRefreshListener implements ImageLoader.ImageListener {

	final MyPhotosActivity activity;
	final RefreshImageView photoView;

	PhotoRefreshListener(MyPhotosActivity activity, RefreshImageView photoView){
		this.activity = activity;
		this.photoView = photoView;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		
	}

	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// A null bitmap, as in Volley's immediate call for an uncached image, leaves the view
		// unchanged and sends no message.
		if (response.getBitmap() != null) {
			photoView.setBitmap(response.getBitmap());
			Message m = new Message();
			m.what = 1;
			m.obj = activity.flipper;
			activity.handler.sendMessage(m);
		}
	}

}
