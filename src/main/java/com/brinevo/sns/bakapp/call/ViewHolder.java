/*
 * Caches one grid cell's image, title and spinner views in the cell's tag, so getView skips
 * repeated lookups.
 */
package com.brinevo.sns.bakapp.call;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder {
	
	final PhotoGridAdapter adapter;
	ViewHolder( PhotoGridAdapter adapter){
		this.adapter = adapter;
	}
	
	public ImageView image;
	public TextView title;
	public ProgressBar progress;
}
