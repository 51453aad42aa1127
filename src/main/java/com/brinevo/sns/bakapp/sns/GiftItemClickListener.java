/*
 * Handles taps inside one exchange row and is bound to a list position and that row's holder.
 * Tapping the selection area or the icon toggles the item's selected flag, in both the holder and
 * the shared gift list. The plus and minus icons step the exchange count between 0 and the owned
 * count, writing it to the text box and to the item. Each handled tap then recomputes the
 * activity's total.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;

public final class GiftItemClickListener implements View.OnClickListener{
	final GiftExchangeAdapter adapter;

	private int position;
	
	private GiftExchangeHolder holder;
	
	public GiftItemClickListener(GiftExchangeAdapter adapter, int position,
			GiftExchangeHolder holder) {
		super();
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()){
		case R.id.me_fortune_giftexchangeitem_llayout_isSeletct:
		case R.id.me_fortune_giftexchange_rlayout_gifticon:
			if (holder.selected) {
				holder.selected = false;
				holder.selectIcon.setImageResource(R.drawable.me_fortune_giftexchange_noselect);
				GiftExchangeActivity.exchangeableGifts.get(position).setSelected(false);

			} else {
				holder.selected = true;
				holder.selectIcon.setImageResource(R.drawable.me_fortune_giftexchange_select);
				GiftExchangeActivity.exchangeableGifts.get(position).setSelected(true);
			}
			
			adapter.activity.updateExchangeTotal();
			break;
		case R.id.me_fortune_giftexchangeitem_iv_add:
			int num=parseCount(holder.numberInput.getText().toString());
			// The upper bound is the item's ownedCount: with 3 owned, counts go 1, 2, 3, and
			// further taps leave 3.
			if(num<Integer.parseInt(GiftExchangeActivity.exchangeableGifts.get(position).ownedCount)){
			holder.numberInput.setText(""+(num+1));
			GiftExchangeActivity.exchangeableGifts.get(position).setExchangeCount(""+(num+1));
			}
			adapter.activity.updateExchangeTotal();
			break;
		case R.id.me_fortune_giftexchangeitem_iv_minus:
			int num1=parseCount(holder.numberInput.getText().toString());
			// Counts never drop below 0: at 0 the tap only recomputes the total.
			if(num1>0){
			holder.numberInput.setText(""+(num1-1));
			GiftExchangeActivity.exchangeableGifts.get(position).setExchangeCount(""+(num1-1));
			}
			adapter.activity.updateExchangeTotal();
			break;
			default:
				break;
		}


	}

	/**
	 * Empty or non-numeric text counts as 0, so tapping plus on a blank box gives 1.
	 */
	private static int parseCount(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
