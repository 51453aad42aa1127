package com.brinevo.sns.bakapp.call;

import android.os.Message;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * Hands a loaded picture to DetailHandler (what=1), which puts it into the flipper child tagged
 * with its URL.
 */
final class PictureLoadCallback implements ImageLoader.ImageListener {

	final PersonalHeadDetail detail;

	PictureLoadCallback(PersonalHeadDetail detail) {
		this.detail = detail;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {

	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		if (response.getBitmap() != null) {
			Message m = new Message();
			m.what = 1;
			m.obj = response;
			detail.handler.sendMessage(m);
		}
	}

}
