/*
 * When an index is chosen in the luxury gift list, opens GiftActvitiy for that gift. The gift's
 * name goes under "title", its id under "id" and the account under "accountid". The index must be
 * valid for luxuryAdapter.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Bundle;

import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class PresentGiftCategoryListener implements OnIndexSelectedListener {

    final PresentGiftActivity activity;

    PresentGiftCategoryListener(PresentGiftActivity presentGiftActivity) {
        this.activity = presentGiftActivity;
    }

    @Override
    public final void onItemSelected(int i) {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.activity.luxuryAdapter.getItemAt(i).name);
        bundle.putString("id", this.activity.luxuryAdapter.getItemAt(i).id);
        bundle.putString("accountid", this.activity.accountId);
        ActivityLauncher.launch(this.activity.context, GiftActvitiy.class, bundle);
    }
}
