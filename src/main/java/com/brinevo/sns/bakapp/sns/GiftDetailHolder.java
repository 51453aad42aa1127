/*
 * Row view cache for GiftDetailAdapter: it holds the icon, name, price and currency views, found
 * once when a row is inflated and reused on recycle.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.ImageView;
import android.widget.TextView;

public final  class GiftDetailHolder {

	ImageView icon;
	TextView nameView;
	TextView priceView;
	ImageView coinIcon;
	
	final GiftDetailAdapter adapter;

	public  GiftDetailHolder(GiftDetailAdapter giftDetailAdapter) {
		super();
		this.adapter = giftDetailAdapter;
	}

}
