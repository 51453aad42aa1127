/*
 * Feeds the photo grid: each cell shows a spinner until Volley delivers the photo at its item's
 * imageUrl, then shows the image. Cells are recycled through the view tag, and each image view's
 * tag remembers which URL it holds.
 */
package com.brinevo.sns.bakapp.call;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import alvoVan.max.services.album.model.PhotoItem;

import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {
	private Context context;

	private List photos;
	/**
	 * Set by each getView call to the cell being bound and copied by ImageLoadListener's
	 * constructor, so it must be assigned before the listener is made.
	 */
	ViewHolder holder;
	private LayoutInflater inflater;
	private GridView gridView;

	public PhotoGridAdapter(Context context, List photos,
			GridView gridView) {
		this.inflater = LayoutInflater.from(context);
		this.photos = photos;
		this.gridView = gridView;
		this.context = context;

	}

	@Override
	public final int getCount() {
		return photos.size();
	}

	@Override
	public final Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {

			holder = new ViewHolder(this);

			convertView = inflater.inflate(R.layout.gift_grid_item, null,
					false);

			holder.image = (ImageView) convertView
					.findViewById(R.id.image_item);
			holder.title = (TextView) convertView
					.findViewById(R.id.text_item);
			holder.progress = (ProgressBar) convertView
					.findViewById(R.id.wait_bar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		PhotoItem item = (PhotoItem) photos.get(position);
		
		holder.title.setVisibility(View.GONE);
		
		// Loads only when needed. A recycled cell tagged with URL A and now bound to URL B fails
		// the tag check and reloads, while a cell already showing B with a drawable is left as it
		// is.
		if (holder.image.getDrawable() == null
				|| holder.image.getTag() == null
				|| !holder.image.getTag().equals(item.imageUrl)) {
			holder.progress.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
			
			holder.image.setTag(item.imageUrl);
			holder.progress.setTag(item.progressTag);
			 ImageLoader.ImageListener listener = new ImageLoadListener(this);
		        VolleyTool.getInstance(context).getmImageLoader().get(item.imageUrl, listener);
		}

		return convertView;
	}
	
}
