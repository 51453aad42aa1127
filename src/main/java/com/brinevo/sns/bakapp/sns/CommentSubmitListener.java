/*
 * Validates the comment text and, if it passes, uploads it on a background thread while a loading
 * dialog is shown.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.CommentPostTask;

final class CommentSubmitListener implements View.OnClickListener {

    final CommentActivity activity;

    CommentSubmitListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The length limit is checked before the empty case: 101 characters shows the limit toast,
        // 0 shows the empty toast, and 1 to 100 are posted.
        if (activity.commentInput.getText().toString().length() > 100) {
            new ToastMessage(activity, "评论字数不能超过100的哦，亲");
        } else if (activity.commentInput.getText().toString().length() == 0) {
            new ToastMessage(activity, "请填写评论内容！");
        } else {
            // The dialog is kept in loadingDialog so it can be closed when the post finishes.
            activity.loadingDialog = DialogHelper.showLoading(activity, true, "正在上传评论，请稍候");
            // CommentPostTask receives the text, albumId and activity.handler, and reports its
            // outcome through that handler.
            new Thread(new CommentPostTask(activity.handler, activity.commentInput.getText().toString(), activity.albumId)).start();
        }
    }
}
