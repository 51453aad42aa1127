/*
 * Handles, on the main thread, the results that PhoneSettingActivity's background requests and
 * dialogs post here. A verification-code result (8528) and a phone-binding result (8544) first
 * dismiss the current loading dialog and then show the server message. Message 1 closes the
 * activity, and message 2 moves on to MailSettingActivity.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.request.AppInfoRequest;
import alvoVan.max.request.SendVerifyCodeTask;

final class PhoneSettingHandler extends Handler {

    final PhoneSettingActivity activity;

    PhoneSettingHandler(PhoneSettingActivity phoneSettingActivity) {
        this.activity = phoneSettingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                this.activity.finish();
                return;
            case 2:
                // Passes the personal info and the profile-completion flag to MailSettingActivity
                // under the keys "personal" and "isfromfullfill".
                Bundle bundle = new Bundle();
                bundle.putSerializable("personal", this.activity.personalInfo);
                bundle.putBoolean("isfromfullfill", this.activity.isFromFulfill);
                ActivityLauncher.launch(this.activity, MailSettingActivity.class, bundle);
                this.activity.finish();
                return;
            case 8528:
                // Errors from dismissing a dialog whose window is already gone are only logged, so
                // the result below is still shown.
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
                    // With arg1 0, the message dialog replaces loadingDialog, so the next result
                    // dismisses it before showing its own.
                    this.activity.loadingDialog = DialogHelper.showDialog(this.activity,
                            null, "设置手机", sendVerifyCodeTask.getMessage(), null, null, 0,
                            -1, null);
                    return;
                } else {
                    // Any other arg1 undoes the countdown started for this request: the timer
                    // stops, the get-code button can be pressed again and the expiry text is
                    // hidden.
                    DialogHelper.showDialog(this.activity, null, "提 示", sendVerifyCodeTask.getMessage(), null,
                            null, 0, -1, null);
                    this.activity.countDownTimer.cancel();
                    this.activity.getCodeButton.setClickable(true);
                    this.activity.expireTimeText.setVisibility(View.INVISIBLE);
                    return;
                }
            case 8544:
                if (this.activity.loadingDialog != null) {
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e2) {
                        e2.printStackTrace();
                    }
                }
                AppInfoRequest appInfoRequest = (AppInfoRequest) message.obj;
                if (message.arg1 == 0) {
                    // This handler is handed to DialogHelper together with 2 when the fulfil flag
                    // is set, or 1 otherwise. These are the same values that cases 2 and 1 of this
                    // handler act on.
                    if (this.activity.isFromFulfill) {
                        this.activity.loadingDialog = DialogHelper.showDialog(this.activity, this, "绑定手机"
                                , appInfoRequest.getMessage(), "确 定", null, 2, -1, null);
                        return;
                    } else {
                        this.activity.loadingDialog = DialogHelper.showDialog(this.activity, this, "绑定手机"
                                , appInfoRequest.getMessage(), "确 定", null, 1, -1, null);
                        return;
                    }
                }
                // A non-zero arg1 shows the message in a plain prompt and leaves the activity
                // open.
                DialogHelper.showDialog(this.activity, null, "提 示", appInfoRequest.getMessage(), null, null,
                        0, -1, null);
                return;
            default:
                return;
        }
    }
}
