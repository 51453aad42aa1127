/*
 * Dialog button listener that closes CommentActivity when clicked, whichever button it is attached
 * to.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class CommentCancelListener implements DialogInterface.OnClickListener {

    final CommentActivity activity;

    CommentCancelListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(DialogInterface dlg, int w) {
        activity.finish();
    }
}
