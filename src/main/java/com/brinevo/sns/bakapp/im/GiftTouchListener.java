/*
 * Gives the gift menu item a pressed look while touched. On release it opens GreatGiftActivity for
 * the chat partner, passing the encoded jid under "accountid", and closes the bottom menu.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.sns.GreatGiftActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class GiftTouchListener implements View.OnTouchListener {
	final ChatActivity activity;
	GiftTouchListener(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// The touched view must be a LinearLayout whose first child is the ImageView that carries
		// the pressed-state background.
		final ImageView imageView=(ImageView) ((LinearLayout)v).getChildAt(0);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				imageView.setBackgroundResource(R.drawable.im_chat_menugruop_gift_pre);
				break;
			case MotionEvent.ACTION_UP:
				imageView.setBackgroundResource(R.drawable.im_chat_menugruop_gift);
				final String ids=AccountIdEncoder.encode(activity.jid);
				Bundle bundle=new Bundle();
				bundle.putString("accountid", ids);
				ActivityLauncher.launch(activity,GreatGiftActivity.class,bundle);
				activity.bottomMenu.setVisibility(View.GONE);
				break;
			case MotionEvent.ACTION_CANCEL:
				imageView.setBackgroundResource(R.drawable.im_chat_menugruop_gift);
				break;
			}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming here, so ACTION_UP or ACTION_CANCEL arrives to restore the background.
		return true;
	}
}
