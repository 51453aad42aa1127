/*
 * Applies verification results on the main thread to the activity it holds. Codes 8512 (phone
 * binding) and 8576 first close any loading dialog, then use msg.arg1 to choose a branch, with
 * msg.obj holding the request whose message is shown. Code 1 needs no result and moves straight to
 * CitySocialFriendActivity. The countdown timer, send button and countdown text are shared with
 * the activity and reset here when a binding attempt ends in the non-zero branch.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.BindPhoneRequest;
import alvoVan.max.request.FeedbackRequest;

/**
 * Handles the results of the verification requests.
 */
final class EmailVerifyHandler extends Handler {
    final EmailVerifyActivity activity;

    EmailVerifyHandler(EmailVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 8512: // 手机绑定
                LoadingDialog loadingDialog = activity.loadingDialog;
                if (loadingDialog != null) {
                    try {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                BindPhoneRequest response = (BindPhoneRequest) msg.obj;
                // For arg1 0, the dialog returned by showDialog (titled 绑定手机, bind phone) replaces
                // activity.loadingDialog, so a later dismiss in this handler closes that dialog.
                if (msg.arg1 == 0) {
                    activity.loadingDialog = DialogHelper.showDialog(activity, null,
                            "绑定手机", response.getMessage(), null, null, 0,
                            -1, null);
                } else {
                    // Any other arg1 shows the message under 提 示 (notice) and stops the countdown,
                    // making the send button usable again so a new code can be requested at once.
                    DialogHelper.showDialog(activity, null, "提 示", response.getMessage(),
                            null, null, 0, -1, null);
                    activity.countDownTimer.cancel();
                    activity.sendCodeButton.setClickable(true);
                    activity.countdownText.setVisibility(View.INVISIBLE);

                }
                break;
            case 8576:
                LoadingDialog loadingDialog2 = activity.loadingDialog;
                if (loadingDialog2 != null) {
                    try {
                        if (loadingDialog2.isShowing()) {
                            loadingDialog2.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                FeedbackRequest response_requestCode = (FeedbackRequest) msg.obj;
                // arg1 0 continues to CitySocialFriendActivity and finishes this screen; otherwise
                // the request's message is shown and the user stays here.
                if (msg.arg1 == 0) {
                    ActivityLauncher.launch(activity, CitySocialFriendActivity.class, null);
                    activity.finish();
                } else {
                    DialogHelper.showDialog(activity, null, "提 示", response_requestCode.getMessage(),
                            null, null, 0, -1, null);
                }
                break;
            // Code 1 opens the next screen, stops the countdown only if one was created, and
            // finishes this activity.
            case 1:
                ActivityLauncher.launch(activity, CitySocialFriendActivity.class, null);
                if (activity.countDownTimer != null) {
                    activity.countDownTimer.cancel();
                }
                activity.finish();
                break;
            default:
                break;
        }

    }

}
