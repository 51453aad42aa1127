/*
 * Click handler that acts only on the view with id me_gift_popup_btn_cancle; clicks on other views
 * do nothing. For that view it shows a cancellable loading dialog, stored in loadingDialog, and
 * runs a FriendListResponse with argument 1 on a new thread, reporting to the activity's
 * giftHandler.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.request.FriendListResponse;

final class MyGiftCancelClickListener implements View.OnClickListener {

  final MyGiftActvitiy activity;

  MyGiftCancelClickListener(MyGiftActvitiy activity) {
    this.activity = activity;
  }

  public final void onClick(View v) {
    switch (v.getId()) {
    case R.id.me_gift_popup_btn_cancle: {
      this.activity.loadingDialog = DialogHelper.showLoading(this.activity, true,
              "正在获取数据...");
      FriendListResponse rs = new FriendListResponse(this.activity.giftHandler, 1);
      new Thread((Runnable) rs).start();
      break;
    }
    }
  }
}
