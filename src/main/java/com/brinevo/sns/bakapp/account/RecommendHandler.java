/*
 * Handles messages for the recommender-setting screen. A RecommendRequestTask result arrives as
 * 5168, with arg1 as the status. Its text is shown in a dialog built with this handler and code
 * 100 when arg1 is 0, and code 101 otherwise. This handler also handles those codes: 101 dismisses
 * the dialog, and 100 dismisses it and finishes the screen. Any exception thrown while handling is
 * caught; the loading dialog is dismissed and the trace printed.
 */
package com.brinevo.sns.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.RecommendRequestTask;

/**
 * 标题: 设置推荐人过程，负责响应对应的消息的类
 */
final class RecommendHandler extends Handler {
    /** 当前使用该监听器的Activity对象 */
    final HBSetRecommendApp activity;

    /**
     * 构造函数
     * 
     * @param activity
     *            当前使用该监听器的Activity对象
     */
    RecommendHandler(HBSetRecommendApp activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
        try {
            switch (msg.what) {
            /** 关闭提示框 */
            case 101:
                if (null != this.activity.loadingDialog) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                break;
            /** 关闭提示框并结束当前界面 */
            case 100:
                if (null != this.activity.loadingDialog) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // The dialog is dismissed before finish so that its window is removed while the
                // activity still exists.
                this.activity.finish();
                break;
            case 5168: {
                if (null != this.activity.loadingDialog) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }

                RecommendRequestTask resultMsg = (RecommendRequestTask) msg.obj;

                // 判断账号是否设置成功
                if (msg.arg1 == 0) {
                    // arg1 of 0 means the recommender was set, so the dialog carries code 100 and
                    // the screen closes afterwards. Any other value carries 101, which keeps the
                    // screen open.
                    this.activity.loadingDialog =
                            DialogHelper.showDialog(this.activity.context, this.activity.handler, null,
                                    resultMsg.getResultMessage(), null, null, 100, -1, null);
                } else  {
                    this.activity.loadingDialog =
                            DialogHelper.showDialog(this.activity.context, this.activity.handler, null,
                                    resultMsg.getResultMessage(), null, null, 101, -1, null);
                } 

                break;
            }
            default:break;
            }
        } catch (Exception e) {
            // Catch-all: a wrong msg.obj type or a dialog error is printed rather than escaping
            // the handler, and the loading dialog is dismissed first.
            if (null != this.activity.loadingDialog) {
                try {
                    if (this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                } catch (WindowManager.BadTokenException | IllegalArgumentException e2) {
                    e2.printStackTrace();
                }

            }
            e.printStackTrace();
        }
    }
}
