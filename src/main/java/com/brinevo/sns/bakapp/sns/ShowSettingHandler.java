/*
 * Handles the ProfileResponse result (message 4608) for PersonalShowSettingActivity on the main
 * thread. It hides the loading dialog, shows the response message as a toast and closes the
 * screen.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.notice.ToastMessage;
import alvoVan.max.request.ProfileResponse;

final class ShowSettingHandler extends Handler {
    final PersonalShowSettingActivity activity;

    ShowSettingHandler(PersonalShowSettingActivity personalShowSettingActivity) {
        this.activity = personalShowSettingActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 4608:
                if (this.activity.loadingDialog != null) {
                    // dismiss() can throw BadTokenException or IllegalArgumentException if the window
                    // has already gone. The exception is caught so the result is still handled.
                    try {
                        if (this.activity.loadingDialog.isShowing()) {
                            this.activity.loadingDialog.dismiss();
                        }
                    } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                ProfileResponse profileResponse = (ProfileResponse) message.obj;
                // Success and failure take the same steps, a toast with the response message and
                // then finish, so the user never stays on this screen after a result.
                if (profileResponse.isSuccess()) {
                    // StringBuilder.append turns a null message into the text "null" rather than
                    // throwing.
                    new ToastMessage(this.activity, new StringBuilder().append(profileResponse.getMessage()).toString());
                    this.activity.finish();
                    return;
                }
                new ToastMessage(this.activity, new StringBuilder().append(profileResponse.getMessage()).toString());
                this.activity.finish();
                return;
            // Any other message value is ignored.
            default:
                return;
        }
    }
}
