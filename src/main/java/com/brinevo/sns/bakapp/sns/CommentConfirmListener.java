/*
 * Click listener that ends CommentActivity with a success result and no data.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class CommentConfirmListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentConfirmListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        // -1 is Activity.RESULT_OK, so the calling screen receives success with a null data
        // intent.
        activity.setResult(-1, null);
        activity.finish();
    }
}
