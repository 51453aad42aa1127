/*
 * Per-row view cache for GiftExchangeAdapter, stored in the row's tag. Besides the views, it keeps
 * the row's selected flag, which is copied from the item on each bind and toggled by
 * GiftItemClickListener.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

final class GiftExchangeHolder {
	GiftExchangeHolder(GiftExchangeAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	final GiftExchangeAdapter adapter;
	RefreshImageView iconView;

	ImageView selectIcon;

	TextView priceText;

	ImageView minusIcon;

	ImageView addIcon;

	EditText numberInput;

	Boolean selected;

	TextView nameText;

	LinearLayout selectLayout;

	ProgressBar progress;
}
