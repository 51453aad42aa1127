/*
 * Click handler for the gift exchange screen's back control: it dims the title icon, then closes
 * the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

final class BackClickListener implements View.OnClickListener{
	final GiftExchangeActivity activity;

	BackClickListener(GiftExchangeActivity giftExchangeActivity) {
		this.activity = giftExchangeActivity;
	}

	@Override
	public void onClick(View v) {
		ImageView imageview = (ImageView) activity.findViewById(R.id.me_innertitle_ivLeft);
		// setAlpha(int) uses a 0–255 scale, so 100 leaves the icon partly transparent.
		imageview.setAlpha(100);
		activity.finish();
	}


}
