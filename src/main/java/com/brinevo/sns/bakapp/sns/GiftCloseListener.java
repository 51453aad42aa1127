/*
 * Closes GiftActvitiy when the clicked view is tapped, with no other cleanup.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class GiftCloseListener implements View.OnClickListener {
	final GiftActvitiy activity;
	GiftCloseListener(GiftActvitiy activity)
	{
		this.activity = activity;
	}
	
public final void onClick(View view) {
    this.activity.finish();
}

}
