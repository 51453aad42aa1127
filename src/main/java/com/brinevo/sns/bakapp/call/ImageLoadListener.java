package com.brinevo.sns.bakapp.call;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

final class ImageLoadListener implements ImageLoader.ImageListener {
	
	final PhotoGridAdapter adapter;
	ImageLoadListener(PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public final void onErrorResponse(VolleyError arg0) {
		
	}

	@Override
	public final void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
		if (response.getBitmap()!=null) {
			
			adapter.holder.image.setImageBitmap(response.getBitmap());
			
			adapter.holder.progress.setVisibility(View.GONE);
			adapter.holder.image.setVisibility(View.VISIBLE);
		}
	}

}
