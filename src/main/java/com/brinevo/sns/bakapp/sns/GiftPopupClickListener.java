/*
 * Handles the two buttons of the gift send popup. For a gift to someone else, the
 * gift_popup_btn_cancle button buys one unit through GiftBuyRequest, and OK fetches the friend
 * list, whose reply in GiftHandler opens MyFriendsActivity. For isSelfGift, OK sends the gift to
 * accountId through GiftSendTask. The buy and send requests pass "0" as the last argument and keep
 * their request text in activity.title, so GiftHandler code 1 can resend it with "1".
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.GiftBuyRequest;
import alvoVan.max.api.request.GiftSendTask;
import alvoVan.max.request.FriendListResponse;

final class GiftPopupClickListener implements View.OnClickListener{
	final GiftActvitiy activity;
	GiftPopupClickListener(GiftActvitiy activity)
	{
		this.activity = activity;
	}
	@Override
        public final void onClick(View view) {
                switch (view.getId()) {
                case R.id.gift_popup_btn_cancle:
                    this.activity.sendDialog.dismiss();
                    if (!this.activity.isSelfGift) {
						// Example: gift id "7" gives the title "giftid:7|count:1".
						String giftid = this.activity.giftInfo.id;
						this.activity.title = ("giftid:"
										+ giftid
										+ "|"
										+ "count:" + "1");
						this.activity.progressDialog = DialogHelper.showLoading(this.activity,
								false, "正在获取数据...");
						Thread thread = new Thread(new GiftBuyRequest(
								this.activity.handler, this.activity.title, "0"));
						thread.start();
					}
                    break;
                case R.id.gift_popup_btn_ok:
                        if (this.activity.isSelfGift) {
                            this.activity.sendDialog.dismiss();
                            String giftid = this.activity.giftInfo.id;
                            // Example: accountId "42" and gift id "7" give
                            // "accountid:42|giftid:7".
                            this.activity.title = "accountid:"
                                    + this.activity.accountId + "|giftid:"
                                    + giftid;
                            this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在获取数据...");
                            Thread thread = new Thread(new GiftSendTask(this.activity.handler,
                            this.activity.title, "0"));
                            thread.start();
                        } else {
                        	// Here the popup stays open and the loading dialog is cancelable;
                        	// GiftHandler case 6528 closes the popup when the friend list reply
                        	// arrives.
                        	this.activity.progressDialog = DialogHelper.showLoading(this.activity, true, "正在获取数据...");
                            Thread thread = new Thread(new FriendListResponse(this.activity.handler, 1));
                            thread.start();
                        }
                        break;
                default:
                        break;
                }
        }
}
