/*
 * Runs a 90-second validity window for a sent verification code and shows the seconds left on each
 * tick. When it ends, the code is marked expired, a toast asks for a new code, and the get-code
 * button gets its label back and becomes clickable.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.CountDownTimer;
import android.widget.Toast;

final class PhoneVerifyCountDownTimer extends CountDownTimer {
    final PhoneVerifyActivity activity;

    public PhoneVerifyCountDownTimer(PhoneVerifyActivity phoneVerifyActivity) {
        super(90000, 1000);
        this.activity = phoneVerifyActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.countDownTimer.cancel();
        PhoneVerifyActivity.markCodeExpired(this.activity);
        // 0 is the value of Toast.LENGTH_SHORT.
        Toast.makeText(this.activity, "验证码过期 请重新获取验证码", 0).show();
        this.activity.getCodeButton.setText("获取验证码");
        this.activity.getCodeButton.setClickable(true);
        this.activity.expireTimeText.setText("");
    }

    @Override
    public final void onTick(long j) {
        this.activity.expireTimeText.setText("(验证码有效期:  " + (j / 1000) + "秒)");
    }
}
