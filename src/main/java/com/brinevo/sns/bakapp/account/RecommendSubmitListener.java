/*
 * Checks the recommender account typed on HBSetRecommendApp. If it is acceptable, it shows a
 * loading dialog and starts a RecommendRequestTask on a new thread, and the result reaches the
 * activity's handler. Empty input, or input longer than ten characters, only shows a toast.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.request.RecommendRequestTask;

/**
 * 标题: 负责设置推荐人账号按键进行响应的监听类
 */
final class RecommendSubmitListener implements View.OnClickListener {
    /** 当前使用该监听器的Activity对象 */
    final HBSetRecommendApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    RecommendSubmitListener(HBSetRecommendApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        String account = this.activity.accountEdit.getText().toString();

        if ((account != null) && !"".equals(account)) {
            // The limit counts characters: 10 passes and 11 is rejected.
            if (this.activity.accountEdit.getText().toString().length() > 10) {
                new ToastMessage(this.activity.context, "账号不能超过十位，请重新输入。");
            } else {
                this.activity.loadingDialog =
                        DialogHelper.showLoading(this.activity, false,
                                this.activity.getResources().getString(R.string.progress_dialog_message));

                RecommendRequestTask task =
                        new RecommendRequestTask(this.activity.handler, this.activity.accountEdit.getText().toString());

                (new Thread(task)).start();
            }
        } else {
            new ToastMessage(this.activity.context, "请输入设置的推荐人账号。");
        }
    }

}
