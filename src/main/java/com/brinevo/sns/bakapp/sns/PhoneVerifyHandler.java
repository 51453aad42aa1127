/*
 * Handles, on the main thread, the results posted by PhoneVerifyActivity's background work and its
 * dialogs. 8528 is a verification-code result and 8560 a ReportRequest result; both dismiss the
 * current loading dialog and show the server message. Message 1 routes the user on, depending on
 * whether the email is already verified, and closes this screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.request.ReportRequest;
import alvoVan.max.request.SendVerifyCodeTask;

final class PhoneVerifyHandler extends Handler {
    final PhoneVerifyActivity activity;

    PhoneVerifyHandler(PhoneVerifyActivity phoneVerifyActivity) {
        this.activity = phoneVerifyActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                // emailVerifyStatus "1" skips email verification and goes to
                // CitySocialFriendActivity. Any other value, null included, opens
                // EmailVerifyActivity with the personal info under "personal".
                if ("1".equals(this.activity.personalInfo.emailVerifyStatus)) {
                    ActivityLauncher.launch(this.activity, CitySocialFriendActivity.class, null);
                    this.activity.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("personal", this.activity.personalInfo);
                    ActivityLauncher.launch(this.activity, EmailVerifyActivity.class, bundle);
                    this.activity.finish();
                }
                // The null check covers a timer that was never created. Cancelling it stops
                // further ticks and the expiry callback.
                if (this.activity.countDownTimer != null) {
                    this.activity.countDownTimer.cancel();
                }
                this.activity.finish();
                return;
            case 8528:
                if (this.activity.loadingDialog != null) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                SendVerifyCodeTask sendVerifyCodeTask = (SendVerifyCodeTask) message.obj;
                if (message.arg1 == 0) {
                    // Storing the message dialog in loadingDialog lets the next result dismiss it
                    // first.
                    this.activity.loadingDialog = DialogHelper.showDialog(this.activity,
                            null, "绑定手机", sendVerifyCodeTask.getMessage(), null, null, 0,
                            -1, null);
                    return;
                } else {
                    DialogHelper.showDialog(this.activity, null, "提 示", sendVerifyCodeTask.getMessage(), null,
                            null, 0, -1, null);
                    // Any non-zero arg1 rolls back the countdown state started with the request:
                    // the timer stops, the button becomes clickable and the expiry text is hidden.
                    this.activity.countDownTimer.cancel();
                    this.activity.getCodeButton.setClickable(true);
                    this.activity.expireTimeText.setVisibility(View.INVISIBLE);
                    return;
                }
            case 8560:
                if (this.activity.loadingDialog != null) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e2) {
                        e2.printStackTrace();
                    }
                }
                ReportRequest reportRequest = (ReportRequest) message.obj;
                if (message.arg1 == 0) {
                    // This handler and the value 1 are passed to DialogHelper; 1 is the value that
                    // case 1 above acts on.
                    this.activity.loadingDialog = DialogHelper.showDialog(this.activity,
                            this, "绑定手机", reportRequest.getMessage(), "确 定", null, 1, -1, null);
                    return;
                } else {
                    // A non-zero arg1 only shows the message and keeps the user on this screen.
                    DialogHelper.showDialog(this.activity, null, "提 示", reportRequest.getMessage(), null, null,
                            0, -1, null);
                    return;
                }
            default:
                return;
        }
    }
}
