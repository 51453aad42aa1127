/*
 * Toggles select-all on the exchange screen. It rewrites every shared GiftItem, relabels the
 * button, installs a new adapter built with the new flag, and recomputes the total.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import alvoVan.max.api.request.bean.GiftItem;

final class SelectAllClickListener implements View.OnClickListener{
	final GiftExchangeActivity activity;

	SelectAllClickListener(GiftExchangeActivity giftExchangeActivity) {
		this.activity = giftExchangeActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.selectAll == false) {
			activity.selectAll = true;

			for (GiftItem giftItem : GiftExchangeActivity.exchangeableGifts) {
				giftItem.setExchangeCount(giftItem.ownedCount);
				giftItem.setSelected(true);
			}

			activity.selectAllButton.setText("取消");

			// A new adapter is needed because an adapter's select-all flag is fixed when it is
			// built.
			activity.adapter = new GiftExchangeAdapter(activity, activity, activity.selectAll);
			activity.giftList.setAdapter(activity.adapter);
		} else {
			activity.selectAll = false;

			for (GiftItem giftItem : GiftExchangeActivity.exchangeableGifts) {
				// Clearing resets every count to "1" rather than 0, e.g. an item with 5 owned goes
				// back to 1.
				giftItem.setExchangeCount("1");
				giftItem.setSelected(false);
			}

			activity.selectAllButton.setText("全选");

			activity.adapter = new GiftExchangeAdapter(activity, activity, activity.selectAll);
			activity.giftList.setAdapter(activity.adapter);
		}
		activity.updateExchangeTotal();
	}


}
