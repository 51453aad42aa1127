/*
 * Lays out a fixed grid of 20 slots over 8 list rows: row 0 holds slot 0, rows 1 and 2 hold two
 * slots each, and rows 3 to 7 hold three each. Each slot's content is looked up in the data map by
 * its integer slot index. An entry with a GiftBean and a non-null id is drawn as a filled slot,
 * and anything else as an empty one. Filled and empty slots get different shared click listeners,
 * which read the slot index back from the view tag and show a loading dialog stored in
 * progressDialog. They then fetch details in the background.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import java.util.HashMap;

public final class FriendListAdapter extends BaseAdapter {
	/**
	 * Both listeners are created once per adapter and reused by every slot view. They tell slots
	 * apart only by the tag set in bindItemView.
	 */
	View.OnClickListener itemClickListener = new FriendItemClickListener(this);
	View.OnClickListener emptySlotClickListener = new FriendEmptySlotClickListener(
			this);
	Context context;
	/**
	 * Raw map keyed by slot index (0 to 19) with GiftBean values. Lookups use autoboxed ints, so
	 * only Integer keys are found; entries under any other key type show as empty slots.
	 */
	HashMap data;
	/**
	 * Written by the click listeners and read by the result handlers, so the handlers dismiss
	 * whichever loading dialog was shown last.
	 */
	LoadingDialog progressDialog;
	private LayoutInflater inflater;

	public FriendListAdapter(Context context, HashMap data) {
		this.context = context;
		this.data = data;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Fills one slot view from the entry at data index position and tags the view with that index
	 * for the click listeners.
	 */
	private void bindItemView(View view, int position) {
		ImageView roleImage = (ImageView) view
				.findViewById(R.id.friendRoleImageView);
		TextView nameText = (TextView) view
				.findViewById(R.id.friendNameTextView);
		TextView cityText = (TextView) view
				.findViewById(R.id.friendCityTextView);
		ImageView onlineStatusImage = (ImageView) view
				.findViewById(R.id.onlineStatusImageView);
		ImageView waitingImage = (ImageView) view
				.findViewById(R.id.qiaoyushow_iswaiting);
		ImageView vipTag = (ImageView) view
				.findViewById(R.id.qiaoyushow_vip_tag);
		LinearLayout onlineStatusLayout = (LinearLayout) view
				.findViewById(R.id.qiaoyushow_onlineStatus);
		ImageView iconImage = (ImageView) view
				.findViewById(R.id.qiaoyushow_icon_bgimg);
		// Every slot gets the same weight 1, so a row's layout divides its space evenly among its
		// slots.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				-1, -1);
		layoutParams.weight = 1.0F;
		view.setLayoutParams(layoutParams);
		GiftBean gift = (GiftBean) this.data.get(position);
		if ((gift != null) && (gift.getGiftId() != null)) {
			// The text shown as the name comes from getImageUrl.
			String str = gift.getImageUrl();
			if (str != null)
				nameText.setText(str);
			// A count of exactly 1 turns on the status icon, and only slot 0 also sets the status
			// text. Other counts leave these views as they were.
			if (gift.getCount() == 1) {
				onlineStatusLayout.setVisibility(View.VISIBLE);
				onlineStatusImage.setVisibility(View.VISIBLE);
				onlineStatusImage
						.setImageResource(R.drawable.ic_wifi);
				if (position == 0) {
					TextView onlineStatusText = (TextView) view
							.findViewById(R.id.qiaoyushow_onlineStatus_text);
					onlineStatusText.setText(R.string.qiaoyushow_onlinestatus_on);
				}
			}
			// Slots 1 and 2 reveal a title layout and get the no2 and no3 drawables respectively.
			if ((position == 1) || (position == 2)) {
				((LinearLayout) view
						.findViewById(R.id.qiaoyushow_no_2_3_title))
						.setVisibility(View.VISIBLE);
				ImageView rankImage = (ImageView) view
						.findViewById(R.id.qiaoyushow_content_no_img);
				if (position == 1)
					rankImage
							.setImageResource(R.drawable.qiaoyushow_content_no2);
				if (position == 2)
					rankImage
							.setImageResource(R.drawable.qiaoyushow_content_no3);
			}
			// The price unit text appears only for slots 0 to 4 that have one.
			if ((position < 5) && (gift.getPriceUnit() != null)) {
				cityText.setVisibility(View.VISIBLE);
				cityText.setText(gift.getPriceUnit());
			} else {
				cityText.setVisibility(View.GONE);
				cityText.setText("");
			}
			// From slot 5 on, when description is the string "true", the name is limited to 4 ems.
			if ((position >= 5) && ("true".equals(gift.getDescription())))
				nameText.setMaxEms(4);
			// Category "2" picks the woman background, and anything else, including null, picks
			// the man one. Both branches set the same icon image.
			if ((gift.getCategory() != null)
					&& ("2".equals(gift.getCategory()))) {
				iconImage
						.setImageResource(R.drawable.qiaoyushow_content_waitfor);
				roleImage.setVisibility(View.VISIBLE);
				roleImage
						.setBackgroundResource(R.drawable.qiaoyushow_content_gender_woman);
			} else {
				iconImage
						.setImageResource(R.drawable.qiaoyushow_content_waitfor);
				roleImage.setVisibility(View.VISIBLE);
				roleImage
						.setBackgroundResource(R.drawable.qiaoyushow_content_gender_man);
			}
			if ((gift.getWaitingFlag() != null)
					&& ("1".equals(gift.getWaitingFlag())))
				waitingImage.setVisibility(View.VISIBLE);
			else
				waitingImage.setVisibility(View.GONE);
			if ("true".equals(gift.getDescription()))
				vipTag.setVisibility(View.VISIBLE);
			else
				vipTag.setVisibility(View.GONE);
			// The gift name is passed as the image URL to Volley's ImageLoader, with the waitfor
			// drawable as both default and error image.
			String image = gift.getGiftName();
			VolleyTool.getInstance(this.context).getmImageLoader()
					.get(image,
							ImageLoader.getImageListener(iconImage,
									R.drawable.qiaoyushow_content_waitfor,
									R.drawable.qiaoyushow_content_waitfor));
			view.setTag(Integer.valueOf(position));
			view.setOnClickListener(itemClickListener);
		} else {
			cityText.setVisibility(View.GONE);
			onlineStatusImage.setVisibility(View.GONE);
			onlineStatusLayout.setVisibility(View.GONE);
			waitingImage.setVisibility(View.GONE);
			vipTag.setVisibility(View.GONE);
			nameText.setText("虚位以待");
			iconImage.setImageResource(R.drawable.qiaoyushow_content_waitfor);
			roleImage.setVisibility(View.GONE);
			view.setTag(Integer.valueOf(position));
			view.setOnClickListener(emptySlotClickListener);
		}
	}

	/**
	 * Replaces the map reference only. Callers must call notifyDataSetChanged themselves, as
	 * QiaoyuShowHandler does.
	 */
	public final void setData(HashMap hashMap) {
		this.data = hashMap;
	}

	@Override
	public final int getCount() {
		// Always 8 rows regardless of data; missing entries render as empty slots.
		return 8;
	}

	@Override
	public final Object getItem(int position) {
		// Items are not exposed here; slot views read from data directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView only when its tag equals this row's position, because each row type has
	 * its own layout and child count. Otherwise it inflates the row layout and a fresh set of slot
	 * children.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View itemView = null;
		if ((convertView != null)
				&& (Integer.parseInt(convertView.getTag().toString()) == position)) {
			if (position == 0) {
				LinearLayout listLayout = (LinearLayout) convertView
						.findViewById(R.id.qiaoyushow_list_layout);
				itemView = listLayout.getChildAt(0);
				if (itemView != null) {
					bindItemView(itemView, position);
				} else {
					itemView = this.inflater.inflate(
							R.layout.qiaoyushow_list_item_view_one, null);
					bindItemView(itemView, position);
					listLayout.addView(itemView);
				}
			} else if ((position > 0) && (position <= 2)) {
				LinearLayout listLayout = (LinearLayout) convertView
						.findViewById(R.id.qiaoyushow_list_layout);
				for (int i = 0; i < 2; i++)
					if ((itemView = listLayout.getChildAt(i)) != null) {
						// Row p holds slots 2p-1 and 2p: row 1 holds slots 1 and 2, and row 2
						// holds 3 and 4.
						bindItemView(itemView, position * 2 + i - 1);
					} else {
						itemView = this.inflater.inflate(
								R.layout.qiaoyushow_list_item_view_two, null);
						bindItemView(itemView, position * 2 + i - 1);
						listLayout.addView(itemView);
					}
			} else if (position > 2) {
				LinearLayout listLayout = (LinearLayout) convertView
						.findViewById(R.id.qiaoyushow_list_layout);
				for (int j = 0; j < 3; j++)
					if ((itemView = listLayout.getChildAt(j)) != null) {
						// Row p holds slots 3p-4 to 3p-2: row 3 holds 5, 6 and 7, and row 7 holds
						// 17, 18 and 19.
						bindItemView(itemView, position * 3 + j - 4);
					} else {
						itemView = this.inflater.inflate(
								R.layout.qiaoyushow_list_item_view_three, null);
						bindItemView(itemView, position * 3 + j - 4);
						listLayout.addView(itemView);
					}
			}
			// The row container itself is returned; itemView served only as a loop variable above.
			itemView = convertView;
		} else {
			if (position == 0) {
				itemView = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_layout_one, null);
				LinearLayout listLayout = (LinearLayout) itemView
						.findViewById(R.id.qiaoyushow_list_layout);
				View childView = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_view_one, null);
				bindItemView(childView, position);
				listLayout.addView(childView);
				itemView.setTag(Integer.valueOf(position));
			} else if ((position > 0) && (position <= 2)) {
				itemView = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_layout_two, null);
				LinearLayout listLayout = (LinearLayout) itemView
						.findViewById(R.id.qiaoyushow_list_layout);
				View firstChild = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_view_two, null);
				bindItemView(firstChild, position * 2 - 1);
				listLayout.addView(firstChild);
				View secondChild = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_view_two, null);
				bindItemView(secondChild, position * 2);
				listLayout.addView(secondChild);
				itemView.setTag(Integer.valueOf(position));
			} else if (position > 2) {
				itemView = this.inflater.inflate(
						R.layout.qiaoyushow_list_item_layout_three, null);
				LinearLayout listLayout = (LinearLayout) itemView
						.findViewById(R.id.qiaoyushow_list_layout);
				for (int j = 0; j < 3; j++) {
					View childView = this.inflater.inflate(
							R.layout.qiaoyushow_list_item_view_three, null);
					bindItemView(childView, position * 3 + j - 4);
					listLayout.addView(childView);
				}
				itemView.setTag(Integer.valueOf(position));
			}
			// getView reads this tag from convertView on the next call to decide whether the row
			// can be reused.
			itemView.setTag(Integer.valueOf(position));
		}
		return itemView;
	}
}
