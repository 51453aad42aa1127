/*
 * Backs the me-screen photo gallery with a copy of the given photo list plus one trailing
 * PhotoItem that acts as the add-photo tile. Each getView inflates a new row and paints a default
 * or add-photo image into a RefreshImageViewRound. When the item has an image URL, it also starts
 * a Volley load whose GalleryImageListener swaps in the bitmap and hides the progress bar.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import alvoVan.max.services.album.model.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/** 
* @ClassName: GalleryAdapter
* @Description: 相册适配器
 */
public final class GalleryAdapter extends BaseAdapter {
	final MeActivity activity;
	private Context context;
	private List items;

	public GalleryAdapter(MeActivity meActivity, Context context, List items) {
		this.activity = meActivity;
		this.context = context;
		// Copying means the appended tile never touches the caller's list. E.g. 3 photos give a
		// count of 4, with position 3 as the add tile.
		this.items = new ArrayList(items); // 复制产生新的图片集合
		this.items.add(new PhotoItem());
		if (this.items == null || this.items.size() == 0)
			this.items.add(new PhotoItem());
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and a new row is inflated on every call.
		convertView = LayoutInflater.from(context).inflate(R.layout.me_main_gallery_item, null);
		RefreshImageViewRound itemIcon = new RefreshImageViewRound(context, (RelativeLayout) convertView
				.findViewById(R.id.me_main_gallery_item_icon));
		ProgressBar pb = (ProgressBar) convertView.findViewById(R.id.me_main_pg_albumsitem);

		// The last position is the add-photo tile; every other position shows the default icon
		// until its image loads.
		if (position == items.size() - 1) {
			pb.setVisibility(View.GONE);
			itemIcon.setBackgroundResource(R.drawable.me_addphoto);
		} else {
			itemIcon.setBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.relationship_icon_default));
			pb.setVisibility(View.GONE);
		}

		PhotoItem photoItem = (PhotoItem) items.get(position);
		// "".equals avoids a call on a null URL. A non-empty URL shows the progress bar again, and
		// the listener hides it when the load ends.
		if (!"".equals(photoItem.imageUrl) && photoItem.imageUrl != null) {
			pb.setVisibility(View.VISIBLE);
			GalleryImageListener imagelistener = new GalleryImageListener(this, itemIcon, pb);
			VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(photoItem.imageUrl, imagelistener);

		}
		return convertView;
	}
}
