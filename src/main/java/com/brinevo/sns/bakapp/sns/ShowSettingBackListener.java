/*
 * Back button of PersonalShowSettingActivity: on each click it looks up the left icon of the title
 * bar, dims it to alpha 100 out of 255 and closes the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.R;

final class ShowSettingBackListener implements View.OnClickListener {

    final PersonalShowSettingActivity activity;

    ShowSettingBackListener(PersonalShowSettingActivity personalShowSettingActivity) {
        this.activity = personalShowSettingActivity;
    }

    @Override
    public final void onClick(View view) {
        ((ImageView) this.activity.findViewById(R.id.me_innertitle_ivLeft)).setAlpha(100);
        this.activity.finish();
    }
}
