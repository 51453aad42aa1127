/*
 * Counts down once per second for the given number of milliseconds. Each tick writes the remaining
 * time, formatted by PersonalInfoDetailActivity.formatDuration, into the activity's countdown
 * text, and the end writes "00:00:00".
 */
package com.brinevo.sns.bakapp.sns;

import android.os.CountDownTimer;

final class PersonalInfoCountDownTimer extends CountDownTimer {
    final PersonalInfoDetailActivity activity;

    public PersonalInfoCountDownTimer(PersonalInfoDetailActivity personalInfoDetailActivity, long j) {
        super(j, 1000);
        this.activity = personalInfoDetailActivity;
    }

    @Override
    public final void onFinish() {
        this.activity.countDownText.setText("00:00:00");
    }

    @Override
    public final void onTick(long j) {
        this.activity.countDownText.setText(PersonalInfoDetailActivity.formatDuration(j));
    }
}
