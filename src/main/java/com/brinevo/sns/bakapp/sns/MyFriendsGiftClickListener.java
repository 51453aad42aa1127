/*
 * Row click handler for choosing a friend to receive a gift. It stores the position and the
 * friend's accountId on the activity, then builds a request string from that id, the giftBean's
 * giftId and a fixed count of 1. It runs a DetailRequest with that string on a new thread,
 * reporting to the activity's handler. A non-cancellable loading dialog is kept in progressDialog
 * so the handler can dismiss it later.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.DetailRequest;

final class MyFriendsGiftClickListener implements AdapterView.OnItemClickListener {

  final MyFriendsActivity activity;

  MyFriendsGiftClickListener(MyFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.selectedPosition = position;
    FriendInfo friendSelected = (FriendInfo) this.activity.friendsList.getAdapter().getItem(position);
    this.activity.lastCategory = friendSelected.accountId;
    // For account 1001 and gift 7 this gives "accountid:1001|giftid:7|count:1".
    this.activity.lastName = "accountid:" + friendSelected.accountId + "|giftid:"
            + this.activity.giftBean.giftId + "|count:" + 1;
    this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在获取数据...");
    DetailRequest rq = new DetailRequest(this.activity.handler,
            this.activity.lastName);
    new Thread((Runnable) rq).start();
  }
}
