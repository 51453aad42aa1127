/*
 * Sends a friend action for the shown account. When friendState is 2 it first shows a confirmation
 * dialog that answers with code 6 or 7, and MessageHandler only dismisses on 6 but sends this same
 * request on 7.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.FriendActionRequest;

final class DeleteFriendClickListener implements View.OnClickListener {

    final PersonalInfoDetailActivity activity;

    DeleteFriendClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.friendState == 2) {
            // The dialog is kept in loadingDialog so that MessageHandler's cases 6 and 7 can
            // dismiss it.
            activity.loadingDialog = DialogHelper.showDialog(activity, activity.handler, "删除好友", "你确定要删除TA?", "取消",
                    "确定", 6, 7, null);
        } else {
            Thread friendThread = new Thread(new FriendActionRequest(activity.friendState, activity.accountId, activity.handler));
            friendThread.start();
        }
    }
}
