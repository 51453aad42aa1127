/*
 * Opens ReviewFriendsPhoto over the static albumList, starting at the given index. It uses request
 * code 5 (0x005), which differs from the code 0 that AuctionResultHandler uses.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;

final class PhotoIndexListener implements IntCallback {
    final PersonalInfoDetailActivity activity;

    PhotoIndexListener(PersonalInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(int index) {
        Intent intent1 = new Intent();
        Bundle bundle1 = new Bundle();
        // albumList must be Serializable, or this cast throws.
        bundle1.putSerializable("List", (Serializable) PersonalInfoDetailActivity.albumList);
        bundle1.putInt("index", index);
        intent1.putExtras(bundle1);
        intent1.setClass(activity, ReviewFriendsPhoto.class);
        activity.startActivityForResult(intent1, 0x005);
    }
}
