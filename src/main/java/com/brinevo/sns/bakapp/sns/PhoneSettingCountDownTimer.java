/*
 * Runs the five-minute validity window of a sent verification code and shows the seconds left on
 * each tick. At the end it marks the code expired, hides the text and re-enables the get-code
 * button.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.CountDownTimer;
import android.view.View;

final class PhoneSettingCountDownTimer extends CountDownTimer {
    final PhoneSettingActivity activity;

    public PhoneSettingCountDownTimer(PhoneSettingActivity activity) {
        super(300000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish() {
        PhoneSettingActivity.markCodeExpired(this.activity);
        this.activity.expireTimeText.setVisibility(View.INVISIBLE);
        this.activity.getCodeButton.setClickable(true);
    }

    @Override
    public final void onTick(long j) {
        // Integer division truncates, so 299400 ms left is shown as 299 seconds.
        this.activity.expireTimeText.setText("(验证码有效期:  " + (j / 1000) + "秒)");
    }
}
