/*
 * List adapter that shows a list of GiftInfo entries, one row each, with icon, name and price.
 * Rows are recycled through a GiftDetailHolder kept in the view's tag. Each bind clears the icon
 * and starts a Volley image load when the entry has an icon URL. It then picks the price text and
 * currency icon from the entry's price and currencyType strings. Any exception while binding is
 * printed and the row is returned as it stands.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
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
import alvoVan.max.request.GiftInfo;

final class GiftDetailAdapter extends BaseAdapter {
	
	final GiftActvitiy activity;

	/**
	 * Raw list whose elements are cast to GiftInfo at each use in getView.
	 */
	private java.util.ArrayList items;

	private Context context;
	
	/**
	 * Shared across calls; it only refers to the row currently being bound.
	 */
	private GiftDetailHolder holder;


	public GiftDetailAdapter(GiftActvitiy giftActvitiy, java.util.ArrayList items,
			Context context) {
		super();
		this.activity = giftActvitiy;
		this.items = items;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		try{
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gift_detail_item_home, null);
			holder = new GiftDetailHolder(this);
			
			Resources r = activity.getResources();  
			// Converts 60 dp to pixels for the screen's density, e.g. 60 dp becomes 120 px at a
			// density of 2.0.
			int width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());

			holder.icon = (ImageView) convertView
					.findViewById(R.id.gift_detial_icon);
			
			LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) holder.icon.getLayoutParams();

			// 图标宽高固定为60dp
			linearParams.width = width;

			linearParams.height = width;

			holder.icon.setLayoutParams(linearParams);
			
			holder.nameView = (TextView) convertView
					.findViewById(R.id.gift_detial_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.gift_detial_price);
			holder.coinIcon = (ImageView) convertView.findViewById(R.id.gift_detail_item_is_coinorbean);
			
			convertView.setTag(holder);
		} else {
			holder = (GiftDetailHolder) convertView.getTag();
		}

			// Clearing first stops a recycled row from showing the previous entry's icon while the
			// new one loads, or at all when the new entry has no URL.
			holder.icon.setImageDrawable(null);
			holder.icon.setTag(((GiftInfo) items.get(position)).iconUrl);
			if (((GiftInfo) items.get(position)).iconUrl != null
					&& !"".equals(((GiftInfo) items.get(position)).iconUrl)){
			ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
					holder.icon, R.drawable.im_chat_default_gift,
					R.drawable.im_chat_default_gift);
			VolleyTool
					.getInstance(activity.getApplicationContext())
					.getmImageLoader()
					.get(((GiftInfo) items.get(position)).iconUrl, imageListener);
			
			}
			holder.nameView.setText(((GiftInfo) items.get(position)).name);
		// Price is compared as a string: exactly "0" means a free gift with no currency icon, and
		// any other value, such as "0.0", is shown as given.
		if("0".equals(((GiftInfo) items.get(position)).price)){
			holder.priceView.setText("免费礼物");
			holder.coinIcon.setVisibility(View.GONE);
		}else{
			holder.priceView.setText(((GiftInfo) items.get(position)).price);
			holder.coinIcon.setVisibility(View.VISIBLE);
			// A currencyType of "0" picks the gold icon; any other value, null included, picks the
			// coin icon.
			if("0".equals(((GiftInfo) items.get(position)).currencyType)){
				holder.coinIcon.setImageResource(R.drawable.fortunecenter_main_gold);
				
			}else{
				holder.coinIcon.setImageResource(R.drawable.fortunecenter_main_coin);
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}

		return convertView;
	}

}
