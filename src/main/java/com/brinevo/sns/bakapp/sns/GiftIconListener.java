/*
 * Volley image callback for one gift row: it swaps the row's icon to the downloaded bitmap once
 * one exists, and otherwise leaves the default gift drawable the adapter set.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class GiftIconListener implements ImageLoader.ImageListener {

	final MyGiftAdapter adapter;
	final ImageView icon;
	
	GiftIconListener(MyGiftAdapter adapter, ImageView icon){
		this.adapter = adapter;
		this.icon = icon;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
		// Volley can call this at once with a null bitmap when the image is not yet cached;
		// skipping null keeps the placeholder until the real bitmap arrives.
		if (response.getBitmap() != null) {
			icon.setImageBitmap(response.getBitmap());
		}
	}

}
