/*
 * Opens an options list when a comment row is long-pressed. The list is sent to the activity's
 * handler together with the pressed comment.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

final class CommentLongClickListener implements View.OnLongClickListener {

    final CommentActivity activity;

    CommentLongClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The view's tag must hold the CommentItem for this row; any other tag type throws
        // ClassCastException.
        CommentItem m = (CommentItem) v.getTag();
        List<String> options = new ArrayList<>();
        options.add("查看资料");
        options.add("复制评论");
        // The delete option is only offered when the signed-in user's id equals the comment's
        // userId.
        if (AccountPrefs.getUserId().equals(m.userId)) {
            options.add("删除评论");
        }
        DialogHelper.showListDialog(activity, activity.handler, "选项", options, 2, m);
        // Returning false leaves the long press unconsumed, so the view can still treat the
        // gesture as a click.
        return false;
    }
}
