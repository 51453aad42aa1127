/*
 * Opens the profile detail screen for a tapped avatar. The avatar's tag, set in getView, holds the
 * account id. It goes under the key "accountid" into a new Bundle kept on the adapter, which is
 * then passed to ActivityLauncher.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

/**
 * 点击头像,查看个人资料
 * 
 */
final class PersonalInfoClickListener implements View.OnClickListener {
    final FriendsTrendsAdapter adapter;
    
    PersonalInfoClickListener(FriendsTrendsAdapter paramFriendsTrendsAdapter)
    {
        this.adapter = paramFriendsTrendsAdapter;
    }

    public final void onClick(View paramView) {
        adapter.bundle = new Bundle();
        adapter.bundle.putString("accountid", paramView.getTag().toString());
        ActivityLauncher.launch(this.adapter.activity, PersonalInfoDetailActivity.class, adapter.bundle);
        
    }
}
