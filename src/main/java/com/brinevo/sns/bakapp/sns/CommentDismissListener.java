/*
 * Closes CommentActivity when a dialog is dismissed, but only once the activity's loaded flag is
 * set.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class CommentDismissListener implements DialogInterface.OnDismissListener {

    final CommentActivity activity;

    CommentDismissListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onDismiss(DialogInterface dlg) {
        // loaded is set when data loading is started, so dismissing a dialog before that leaves
        // the activity open.
        if (activity.loaded) {
            activity.finish();
        }
    }
}
