/*
 * Two-minute countdown for the verification code, ticking once a second. Each tick writes the
 * remaining whole seconds into the countdown text. On finish the activity is told the code
 * expired, the text is hidden and the send-code button becomes clickable again.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.CountDownTimer;
import android.view.View;

final class EmailVerifyCountDownTimer extends CountDownTimer {
    final EmailVerifyActivity activity;

    public EmailVerifyCountDownTimer(EmailVerifyActivity activity) {
        super(120000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        activity.onCodeExpired();

        activity.countDownTimer.cancel();
        activity.countdownText.setVisibility(View.INVISIBLE);
        activity.sendCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        activity.countdownText.setText("(验证码有效期:  "
                + (millisUntilFinished / 1000) + "秒)");
    }
}
