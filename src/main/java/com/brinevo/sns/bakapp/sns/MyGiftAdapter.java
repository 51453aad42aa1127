/*
 * List adapter for the gift detail list: each row is built from a GiftItem in the backing list,
 * showing its name and price and an icon that starts as a default drawable. When the item has an
 * image URL, the icon is tagged with it and a Volley download through GiftIconListener replaces
 * the drawable. Any exception while building a row is printed and the row is still returned.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import alvoVan.max.api.request.bean.GiftItem;

import java.util.ArrayList;

final class MyGiftAdapter extends BaseAdapter {

	final MyGiftActvitiy activity;
	
	/**
	 * Untyped list; every element is cast to GiftItem in getView, so another type throws
	 * ClassCastException, which the catch there prints.
	 */
	private ArrayList items;
	private Context context;
	public MyGiftAdapter(MyGiftActvitiy activity,ArrayList items, Context context){
		this.activity = activity;
		this.items = items;
		this.context = context;
	}
	
	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids are simply the positions.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		try {
			// A new row is inflated on every call, so the convertView passed in is never reused.
			convertView = LayoutInflater.from(context).inflate(R.layout.me_mygift_detail_item, null);
			ImageView icon = (ImageView)convertView.findViewById(R.id.me_gift_detial_icon);
			// Converts 60 dp to pixels for the current screen, e.g. 120 px at density 2.0, giving
			// a square icon of that size.
			int point = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
			icon.setLayoutParams(new LinearLayout.LayoutParams(point, point));
			TextView name = (TextView)convertView.findViewById(R.id.me_gift_detial_name);
			TextView count = (TextView)convertView.findViewById(R.id.me_gift_detial_price);
			name.setText(((GiftItem)items.get(position)).name);
			count.setText(((GiftItem)items.get(position)).price);
			
			icon.setImageResource(R.drawable.im_chat_default_gift);
			icon.setTag(((GiftItem)items.get(position)).imageUrl);
			
			// Only a non-null, non-empty URL starts a download; otherwise the default gift
			// drawable stays.
			if(((GiftItem)items.get(position)).imageUrl!=null&&!"".equals(((GiftItem)items.get(position)).imageUrl)){
				GiftIconListener listener = new GiftIconListener(MyGiftAdapter.this,icon);
				VolleyTool.getInstance(activity.getApplicationContext()).getmImageLoader().get(((GiftItem)items.get(position)).imageUrl, listener);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

}
