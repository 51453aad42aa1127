/*
 * Watches the comment input and tells the activity after each change whether the text is over the
 * 100-character limit.
 */
package com.brinevo.sns.bakapp.sns;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {

    final CommentActivity activity;

    CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        String message = activity.commentInput.getText().toString();
        // 101 characters passes true and 100 passes false, the same limit CommentSubmitListener
        // enforces.
        CommentActivity.updateContentSize(activity, message.length() > 100);
    }
}
