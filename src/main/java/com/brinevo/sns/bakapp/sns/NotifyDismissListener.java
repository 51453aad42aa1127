/*
 * Dismiss handler that finishes the NotifyActivity only while loadingMore is set. NotifyHandler
 * clears that flag when a page result arrives.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class NotifyDismissListener implements DialogInterface.OnDismissListener {
	NotifyDismissListener(NotifyActivity notifyactivity) {
		super();
		activity = notifyactivity;
	}

	public final void onDismiss(DialogInterface dialoginterface) {
		if (activity.loadingMore)
			activity.finish();
	}

	final NotifyActivity activity;
}
