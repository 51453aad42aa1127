/*
 * Row click handler that opens a friend's detail screen. It records the clicked position on the
 * activity, reads the FriendInfo through the list's adapter, and passes its accountId as the
 * "accountid" extra. The activity is started for a result, so its result callback receives request
 * code 6.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class MyFriendsDetailClickListener implements AdapterView.OnItemClickListener {

  final MyFriendsActivity activity;

  MyFriendsDetailClickListener(MyFriendsActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    this.activity.selectedPosition = position;
    Intent goDetailInfo = new Intent(this.activity, PersonalInfoDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("accountid",
            ((FriendInfo) this.activity.friendsList.getAdapter().getItem(position)).accountId);
    goDetailInfo.putExtras(bundle);
    this.activity.startActivityForResult(goDetailInfo, 6);
  }
}
