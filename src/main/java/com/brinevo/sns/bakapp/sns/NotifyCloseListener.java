/*
 * Click handler that calls finish on its NotifyActivity, whichever view was clicked.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class NotifyCloseListener implements android.view.View.OnClickListener {
	NotifyCloseListener(NotifyActivity notifyactivity) {
		super();
		activity = notifyactivity;
	}

	public final void onClick(View view) {
		activity.finish();
	}

	final NotifyActivity activity;
}
