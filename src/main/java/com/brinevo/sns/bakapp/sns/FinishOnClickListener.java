/*
 * Dialog button listener that finishes the activity owned by a CommentHandler.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final CommentHandler owner;

    FinishOnClickListener(CommentHandler handler) {
        owner = handler;
    }

    @Override
	public final void onClick(DialogInterface dialog, int which) {
        owner.activity.finish();
    }
}
