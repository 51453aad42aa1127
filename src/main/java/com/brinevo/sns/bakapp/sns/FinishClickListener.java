/*
 * Click listener that closes the photo screen by finishing its MyPhotosActivity, whichever view it
 * is attached to.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final MyPhotosActivity activity;
	
	FinishClickListener(MyPhotosActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.finish();
	}
}
