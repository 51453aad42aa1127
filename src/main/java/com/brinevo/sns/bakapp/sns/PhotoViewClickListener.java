/*
 * Opens ReviewFriendsPhoto for one picture, passing the account id and image URL of the TrendItem
 * stored as the clicked view's tag.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class PhotoViewClickListener implements View.OnClickListener {
    final PersonalInfoDetailActivity activity;

    PhotoViewClickListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("accoutid", ((TrendItem) v.getTag()).accountId);
        bundle.putString("imageUrl", ((TrendItem) v.getTag()).imageUrl);
        ActivityLauncher.launch(activity, ReviewFriendsPhoto.class, bundle);
    }
}
