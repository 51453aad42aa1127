/*
 * Back button of PhoneSettingActivity: it dims the back icon to alpha 100 out of 255, then closes
 * the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class PhoneSettingBackListener implements View.OnClickListener {
    final PhoneSettingActivity activity;

    PhoneSettingBackListener(PhoneSettingActivity phoneSettingActivity) {
        this.activity = phoneSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.backIcon.setAlpha(100);
        this.activity.finish();
    }
}
