/*
 * Click listener that finishes the activity it was created with, acting as a back button.
 */
package com.brinevo.sns.bakapp.call;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final Activity activity;
	
	BackClickListener(Activity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View arg0) {
		activity.finish();
	}

}
