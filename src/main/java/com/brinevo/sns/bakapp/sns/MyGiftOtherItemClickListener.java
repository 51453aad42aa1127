/*
 * Item click handler for the commonGifts list. The clicked GiftItem goes into giftInfo, the static
 * showGiftInfo is called with the activity, and giftDialog is shown. The position indexes
 * commonGifts directly, so the list view must show that collection in the same order.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.api.request.bean.GiftItem;

final class MyGiftOtherItemClickListener implements AdapterView.OnItemClickListener {

  final MyGiftActvitiy activity;

  MyGiftOtherItemClickListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The choice is stored before showGiftInfo is called.
    this.activity.giftInfo = (GiftItem) this.activity.commonGifts.get(position);
    MyGiftActvitiy.showGiftInfo(this.activity);
    this.activity.giftDialog.show();
  }
}
