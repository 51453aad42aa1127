/*
 * Row click handler that starts sending the chosen gift to the clicked friend. It saves the
 * position, stores the friend's accountId in lastCategory and the request string in lastKeyword,
 * shows a loading dialog, and runs GiftSendTask with flag "0" on a new thread. MyFriendsHandler
 * later reuses lastKeyword to resend with flag "1" and lastCategory to address the gift message.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.widget.AdapterView;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.GiftSendTask;

final class MyFriendsSelectClickListener implements AdapterView.OnItemClickListener {

  final MyFriendsActivity activity;

  MyFriendsSelectClickListener(MyFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.selectedPosition = position;
    FriendInfo friendSelected = (FriendInfo) this.activity.friendsList.getAdapter().getItem(position);
    this.activity.lastCategory = friendSelected.accountId;
    // For account 1001 and gift 7 this gives "accountid:1001|giftid:7".
    this.activity.lastKeyword = "accountid:" + this.activity.lastCategory + "|giftid:"
            + this.activity.giftBean.giftId;
    this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在获取数据...");
    GiftSendTask task = new GiftSendTask(this.activity.handler, this.activity.lastKeyword, "0");
    new Thread((Runnable) task).start();
  }
}
