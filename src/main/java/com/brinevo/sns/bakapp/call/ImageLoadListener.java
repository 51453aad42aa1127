/*
 * Volley image callback that shows a loaded bitmap in the one grid cell it was created for, and
 * hides that cell's spinner.
 */
package com.brinevo.sns.bakapp.call;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageLoadListener implements ImageLoader.ImageListener {
	
	final PhotoGridAdapter adapter;
	/** The cell that asked for the image, the one bound when the listener is made. */
	private final ViewHolder holder;
	ImageLoadListener(PhotoGridAdapter adapter){
		this.adapter = adapter;
		this.holder = adapter.holder;
	}
	
	@Override
	public final void onErrorResponse(VolleyError arg0) {
		
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
		// Volley can call this immediately with a null bitmap while the request is still pending,
		// so skipping null keeps the spinner up until the real bitmap arrives.
		if (response.getBitmap()!=null) {
			
			holder.image.setImageBitmap(response.getBitmap());
			
			holder.progress.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
		}
	}

}
