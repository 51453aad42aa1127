/*
 * Volley callback that puts a downloaded gift icon into the row it was requested for and hides
 * that row's progress bar.
 */
package com.brinevo.sns.bakapp.sns;

import android.graphics.Bitmap;
import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class GiftImageListener implements ImageLoader.ImageListener{
	final GiftExchangeAdapter adapter;

	/** The row that asked for the icon, the one bound when the listener is made. */
	private final GiftExchangeHolder holder;

	GiftImageListener(GiftExchangeAdapter giftExchangeAdapter) {
		this.adapter = giftExchangeAdapter;
		// Read at construction because the adapter's holder field moves on to the next row as
		// binding continues.
		this.holder = giftExchangeAdapter.holder;
	}



	@Override
	public void onErrorResponse(VolleyError paramVolleyError) {
		
	}
	@Override
	public void onResponse(ImageLoader.ImageContainer response, boolean paramBoolean) {
		Bitmap bitmap =  response.getBitmap();
		// Volley's ImageLoader can call back first with no bitmap while the image is still
		// loading; only a real bitmap replaces the placeholder.
		if(bitmap != null){
			holder.progress.setVisibility(View.GONE);
			holder.iconView.setBitmap(bitmap);
		}
		
	}




}
