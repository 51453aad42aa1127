/*
 * Groups a flat list of PreviewItem objects into rows of up to four and gives each row to the list
 * as one adapter item. getView builds a horizontal LinearLayout for a row and adds one cell per
 * item, sizing each cell to about a quarter of the screen width. A row view is tagged with its
 * Integer position and is reused only for that same position. Every cell is tagged with its
 * PreviewItem and shares one click listener. The screen width is measured once and cached, which
 * requires the Context to be an Activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends 界面，grid方式
 * 
 */
public final class CitySocialGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;

	/**
	 * -1 marks the width as not yet measured; getScreenWidth replaces it with the display width in
	 * pixels.
	 */
	private int screenWidth = -1;
	/**
	 * One ArrayList per grid row, each holding up to four PreviewItem objects in input order.
	 */
	private ArrayList rows;

	/**
	 * Used for the Activity cast when measuring, by Volley, and by FriendGridClickListener to
	 * launch the detail screen.
	 */
	Context context;

	/**
	 * Items are grouped at once, so a null or empty list gives zero rows.
	 */
	public CitySocialGridAdapter(Context context, List items) {
		this.context = context;
		rows = groupIntoRows(items);
		inflater = LayoutInflater.from(context);
	}

	

	/**
	 * Later calls return the cached value without measuring again. The cast fails unless the
	 * context passed to the constructor is an Activity.
	 */
	private int getScreenWidth() {
		if (screenWidth < 0) {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			screenWidth = dm.widthPixels;
		}
		return screenWidth;
	}

	/**
	 * A single listener serves every cell and finds the tapped item through the cell's tag.
	 */
	private View.OnClickListener clickListener = new FriendGridClickListener(this);

	

	/**
	 * makeNew is true only for freshly inflated cells, so the square sizing runs once per cell;
	 * rebinding a cell keeps its earlier size.
	 */
	private void bindItemView(View view, PreviewItem item, boolean makeNew) {
		RelativeLayout friendPortraitFrame = (RelativeLayout) view
				.findViewById(R.id.friendPortraitFrame);
		NetworkImageView networkImageView = (NetworkImageView) view
				.findViewById(R.id.city_social_img_friendPortraitFrame);
		TextView friendNameTextView = (TextView) view
				.findViewById(R.id.friendNameTextView);
		ImageView friendRoleImageView = (ImageView) view
				.findViewById(R.id.friendRoleImageView);
		ImageView onlineStatusImageView = (ImageView) view
				.findViewById(R.id.onlineStatusImageView);
		ImageView isVipImageView = (ImageView) view
				.findViewById(R.id.city_social_friendviptag);
		
		
        if(makeNew){
        	
        FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) friendPortraitFrame
				.getLayoutParams();
		int dispWidth = getScreenWidth();
		// On a 1080 px wide display this gives 1080/4 - 4 = 266 px, and with getView's 2 px
		// padding on each side a cell takes 270 px, a quarter of the width.
		params.width = params.height = (dispWidth / 4) - 4;
		FrameLayout.LayoutParams params1 =(android.widget.FrameLayout.LayoutParams) networkImageView
				.getLayoutParams();
		params1.height = params1.width =  (dispWidth / 4) - 4;
		
		
		}
		// The text view under the portrait shows the item's distance string.
		friendNameTextView.setText(item.distance);
		// Only a gender of "2" picks the woman icon; null or any other value picks the man icon.
		if (item.gender != null && "2".equals(item.gender)) {
			friendRoleImageView
					.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
		} else {
			friendRoleImageView
					.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
		}
		// Only the exact string "true" shows the VIP tag.
		if ("true".equals(item.vip)) {
			isVipImageView.setVisibility(view.VISIBLE);
		} else {
			isVipImageView.setVisibility(view.GONE);
		}

		// An onlineStatus of 1 shows the indicator; any other value hides it.
		if (1 == item.onlineStatus) {
			onlineStatusImageView.setVisibility(view.VISIBLE);
		} else {
			onlineStatusImageView.setVisibility(view.GONE);
		}

		// The cell's own tag holds the item for the click listener, separate from the Integer tag
		// that getView puts on the row view.
		view.setTag(item);
		view.setOnClickListener(clickListener);

		String logoUrl = item.logoUrl;
		// The default portrait shows until the image at logoUrl has been loaded through the shared
		// Volley image loader.
		networkImageView.setDefaultImageResId(R.drawable.ic_default_human);
		networkImageView.setImageUrl(logoUrl, VolleyTool.getInstance(context)
				.getmImageLoader());

	}

	/**
	 * Indices 0, 4, 8 and so on start a new row, so row is never null in the else branch. For
	 * example, 10 items give three rows holding 4, 4 and 2 items.
	 */
	private static ArrayList groupIntoRows(List items) {

		ArrayList newList = new ArrayList();
		if (items == null || items.size() == 0) {
			return newList;
		}
		ArrayList row = null;
		for (int i = 0; i < items.size(); i++) {
			if (i % 4 == 0) {
				row = new ArrayList();
				row.add(items.get(i));
				newList.add(row);
			} else {
				row.add(items.get(i));
			}

		}
		return newList;
	}

	/**
	 * Only the rows are replaced; the caller must still notify the list that the data has changed.
	 */
	public final void updateData(List changedItemList) {
		if (rows != null) {
			rows.clear();
		}
		rows = groupIntoRows(changedItemList);
	}

	/**
	 * Counts rows, not friends: 10 items give 3.
	 */
	public final int getCount() {
		return rows.size();
	}

	/**
	 * Returns the row's ArrayList of items, not a single PreviewItem.
	 */
	public final Object getItem(int index) {
		return rows.get(index);
	}

	public final long getItemId(int index) {
		return index;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {

		// A recycled view is used only if its Integer tag equals this index; otherwise the whole
		// row is inflated again.
		if (convertView == null || Integer.parseInt(convertView.getTag().toString()) != index) {
			View view = inflater.inflate(R.layout.city_social_friend_grid_view_layout,
					null);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			int dispWidth = getScreenWidth();

			// The row is as tall as a quarter of the screen width, matching the square cells.
			params.height = dispWidth / 4;

			if (index <= rows.size() - 1) {
				for (int i = 0; i < ((ArrayList) rows.get(index)).size(); i++) {
					PreviewItem item = (PreviewItem) ((ArrayList) rows
							.get(index)).get(i);
					View row = inflater.inflate(
							R.layout.city_social_friend_grid_item_view, null);
					// The 2 px padding on every side fills the 4 px left by the cell size in
					// bindItemView.
					row.setPadding(2, 2, 2, 2);
					bindItemView(row, item, true);
                    
					layout.addView(row);
				}
			}

			((ImageView) view.findViewById(R.id.space)).setVisibility(
					rows.size() >= 6 && index == rows.size() - 1 ? View.VISIBLE : View.GONE);
			// This position tag is what the reuse check above parses.
			view.setTag(Integer.valueOf(index));
			return view;
		} else {
			View view = convertView;
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout
					.getLayoutParams();
			int dispWidth = getScreenWidth();

			params.height = dispWidth / 4;
			// A row with fewer than four items is rebuilt from scratch; full rows rebind their
			// four existing cells in place. For example, a last row of 2 is cleared here, and the
			// loop finds no children and inflates two cells.
			if (((ArrayList) rows.get(index)).size() < 4) {
				layout.removeAllViews();
			}
			if (index <= rows.size() - 1) {

				for (int i = 0; i < ((ArrayList) rows.get(index)).size(); i++) {
					// getChildAt returns null past the existing children, so missing cells are
					// inflated with makeNew true.
					View row = layout.getChildAt(i);
					if (row != null) {
						bindItemView(row,
								(PreviewItem) ((ArrayList) rows.get(index))
										.get(i), false);
					} else {

						PreviewItem item = (PreviewItem) ((ArrayList) rows
								.get(index)).get(i);
						View rowview = inflater
								.inflate(
										R.layout.city_social_friend_grid_item_view,
										null);
						rowview.setPadding(2, 2, 2, 2);
						bindItemView(rowview, item, true);

						layout.addView(rowview);
					}
				}

				// The spacer shows only under the last row, and only when there are at least six
				// rows, i.e. 21 or more friends. New inflates above set it the same way.
				if (rows.size() >= 6) {

					if (index == rows.size() - 1) {
						((ImageView) view.findViewById(R.id.space))
								.setVisibility(View.VISIBLE);
					} else {

						((ImageView) view.findViewById(R.id.space))
								.setVisibility(View.GONE);
					}
				} else {
					((ImageView) view.findViewById(R.id.space))
							.setVisibility(View.GONE);
				}

			}

			return view;
		}

	}

}
