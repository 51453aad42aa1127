/*
 * Opens FriendsNewTrendsActivity with action 3 and the shown user's account id and nickname.
 * activity.userInfo must be set before this view is clicked, or reading it throws a
 * NullPointerException.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class TrendsClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    TrendsClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("action", 3);
        bundle.putString("accountid", activity.userInfo.accountId);
        bundle.putString("nickname", activity.userInfo.nickname);
        ActivityLauncher.launch(activity, FriendsNewTrendsActivity.class, bundle);
    }
}
