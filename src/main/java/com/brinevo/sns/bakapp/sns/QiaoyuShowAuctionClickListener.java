/*
 * Handles the auction screen's bid button, which delegates to the activity's static submitBid. Its
 * back button hides the soft keyboard before finishing the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brinevo.sns.bakapp.R;

final class QiaoyuShowAuctionClickListener implements View.OnClickListener {
	final QiaoyuShowAuctionActivity activity; 
	QiaoyuShowAuctionClickListener(final QiaoyuShowAuctionActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.auctionButton:
			QiaoyuShowAuctionActivity.submitBid(activity);
			break;
		case R.id.qiaoyushow_auction_title_gobackview:
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏键盘
			// Requires a focused view, since getCurrentFocus returns null when nothing has focus.
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.finish();
			break;
		}
	}
}
