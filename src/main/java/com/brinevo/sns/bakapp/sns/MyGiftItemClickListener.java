package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import alvoVan.max.request.api.model.GiftItem;

/**
 * Shows the dialog for the tapped entry in nobleGifts.
 */
final class MyGiftItemClickListener implements AdapterView.OnItemClickListener {

  final MyGiftActvitiy activity;

  MyGiftItemClickListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The choice is stored before createDialog is called.
    this.activity.giftInfo = (GiftItem) this.activity.nobleGifts.get(position);
    this.activity.createDialog();
    this.activity.giftDialog.show();
  }
}
