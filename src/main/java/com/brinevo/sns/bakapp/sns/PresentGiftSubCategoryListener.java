/*
 * When an index is chosen in the normal gift list, opens GiftActvitiy with that item's name as
 * "title", its id as "id" and the current account as "accountid". The index must be valid for
 * normalAdapter.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class PresentGiftSubCategoryListener implements OnIndexSelectedListener {
    final PresentGiftActivity activity;

    PresentGiftSubCategoryListener(PresentGiftActivity presentGiftActivity) {
        this.activity = presentGiftActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.activity.normalAdapter.getItemAt(i).name);
        bundle.putString("id", this.activity.normalAdapter.getItemAt(i).id);
        bundle.putString("accountid", this.activity.accountId);
        ActivityLauncher.launch(this.activity.context, GiftActvitiy.class, bundle);
    }
}
