/*
 * Exchange button handler. With an empty nobleGifts list it shows a toast saying there are no
 * gold-coin gifts to exchange. Otherwise it opens GiftExchangeActivity with no extras.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

final class MyGiftExchangeClickListener implements View.OnClickListener {

  final MyGiftActvitiy activity;

  MyGiftExchangeClickListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    if (this.activity.nobleGifts.size() == 0) {
      new ToastMessage(this.activity, "您还没有可兑换的金币礼物");
    } else {
      ActivityLauncher.launch(this.activity, GiftExchangeActivity.class, null);
    }
  }
}
