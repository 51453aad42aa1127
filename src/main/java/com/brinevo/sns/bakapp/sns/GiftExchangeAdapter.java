/*
 * Adapter for the exchange list that reads rows straight from the static
 * GiftExchangeActivity.exchangeableGifts list of shared GiftItem objects. Each bind resets the
 * recycled row, then fills in the name, count and price. It shows the selection mark from the
 * item's flag, or from the all-selected flag given at construction. It then requests the icon
 * through a GiftImageListener, recomputes the activity's total and attaches a new
 * GiftItemClickListener for that position. Errors during binding are printed and the row is
 * returned.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;
import alvoVan.max.api.request.bean.GiftItem;

final class GiftExchangeAdapter extends BaseAdapter{
	final GiftExchangeActivity activity;

	private Context context;
	
	/**
	 * Package-visible because GiftImageListener reads it at construction to capture the row being
	 * bound; it changes with every getView call.
	 */
	GiftExchangeHolder holder;
	
	/**
	 * Fixed at construction; SelectAllClickListener builds a new adapter whenever the select-all
	 * state flips.
	 */
	private Boolean allSelected;
	
	public GiftExchangeAdapter(GiftExchangeActivity giftExchangeActivity, Context context,
			Boolean boolean1) {
		super();
		this.activity = giftExchangeActivity;
		this.context = context;
		this.allSelected=boolean1;
	}

	@Override
	public final int getCount() {
		return GiftExchangeActivity.exchangeableGifts.size();
	}

	@Override
	public final Object getItem(int position) {
		return GiftExchangeActivity.exchangeableGifts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		try{
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.me_fortune_gift_exchange_item, null);
			holder = new GiftExchangeHolder(this);

			holder.iconView = new RefreshImageView(context, (RelativeLayout) convertView.findViewById(R.id.me_fortune_giftexchange_rlayout_gifticon));
			holder.selectIcon = (ImageView)convertView.findViewById(R.id.me_fortune_giftexchangeitem_iv_isSeletct);
			holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.me_fortune_giftexchangeitem_llayout_isSeletct);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.me_fortune_giftexchangeitem_pg_giftpg);
			holder.priceText = (TextView)convertView.findViewById(R.id.me_fortune_exchangegiftitem_tv_giftPrice);
			holder.minusIcon=(ImageView)convertView.findViewById(R.id.me_fortune_giftexchangeitem_iv_minus);
			holder.addIcon=(ImageView)convertView.findViewById(R.id.me_fortune_giftexchangeitem_iv_add);
			holder.numberInput=(EditText)convertView.findViewById(R.id.me_fortune_giftexchangeitem_et_giftNum);
			holder.nameText=(TextView)convertView.findViewById(R.id.me_fortune_exchangegiftitem_tv_giftName);
			convertView.setTag(holder);
		} else {
			holder = (GiftExchangeHolder) convertView.getTag();
		}


        // Reset before filling so that a recycled row keeps nothing from its previous item when a
        // field of the new item is empty.
        holder.iconView.setDrawable(null);
		holder.selectIcon.setImageResource(R.drawable.me_fortune_giftexchange_noselect);
		holder.priceText.setText("");
		holder.numberInput.setText("");

		GiftItem curItem = GiftExchangeActivity.exchangeableGifts.get(position);

		// The row shows the item's own selected flag, so a tap after a rebind toggles it the right way.
		holder.selected = curItem.selected;
		if (holder.selected)
			holder.selectIcon.setImageResource(R.drawable.me_fortune_giftexchange_select);

		if(curItem.name!=null&&!"".equals(curItem.name)){
			holder.nameText.setText(curItem.name);
		}
		
		// The count box is filled only when ownedCount is non-empty, and it shows exchangeCount,
		// not ownedCount.
		if(curItem.ownedCount!=null&&(!"".equals(curItem.ownedCount))){
			holder.numberInput.setText(curItem.exchangeCount);
		}
		
		if(curItem.price!=null&&!"".equals(curItem.price)){
			holder.priceText.setText("兑换单价: "+curItem.price+"现金");
		}
		// In select-all mode every row is marked and shows its exchangeCount, which
		// SelectAllClickListener has set to the owned count.
		if(allSelected==true){
		
		holder.numberInput.setText(curItem.exchangeCount);
		holder.selectIcon.setImageResource(R.drawable.me_fortune_giftexchange_select);
		}
		
		
		
		// Made after holder is assigned above, so the listener keeps this row's holder even if
		// getView runs again before the image arrives.
		GiftImageListener imageListener = new GiftImageListener(this);
    	VolleyTool.getInstance(context).getmImageLoader().get(curItem.iconUrl, imageListener);
		
		// Runs on every bind, so scrolling also recomputes the total.
		activity.updateExchangeTotal();

		// A new listener for each bind carries the current position and holder, so taps on a
		// recycled row act on the item it now shows.
		GiftItemClickListener clickListener = new GiftItemClickListener(this,position,holder);
		holder.selectLayout.setOnClickListener(clickListener);
		holder.iconView.setOnClickListener(clickListener);
		holder.addIcon.setOnClickListener(clickListener);
		holder.minusIcon.setOnClickListener(clickListener);
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

}
