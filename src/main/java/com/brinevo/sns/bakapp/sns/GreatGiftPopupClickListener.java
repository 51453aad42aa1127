/*
 * Handles the two buttons of the gift popup. Each one builds activity.selectedGiftId and starts a
 * background request on a new thread with activity.handler. With an account, the OK button sends
 * the gift directly; without one, it fetches the friend list. The cancel button always closes the
 * popup and, only without an account, starts a purchase request for one unit of the gift.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.FriendListResponse;
import alvoVan.max.api.request.GiftBuyRequest;
import alvoVan.max.api.request.GiftSendTask;

final class GreatGiftPopupClickListener implements View.OnClickListener
{
    final GreatGiftActivity activity;
    
    GreatGiftPopupClickListener ( GreatGiftActivity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.gift_popup_btn_ok:
            {
                if ( activity.hasAccount )
                {
                    activity.giftPopupDialog.dismiss();
                    String giftid = activity.gift.id;
                    // Example: accountId 42 and gift id 7 give "accountid:42|giftid:7"; the string
                    // is kept so that code 1 can resend it later.
                    activity.selectedGiftId = "accountid:" + activity.accountId + "|giftid:" + giftid;
                    activity.loadingDialog = DialogHelper.showLoading( activity, false, "正在获取数据..." );
                    GiftSendTask giftTask = new GiftSendTask( activity.handler, activity.selectedGiftId, "0" );
                    Thread thread = new Thread( giftTask );
                    thread.start();
                }
                else
                {
                    // Without an account the popup stays open here; GreatGiftHandler's
                    // FriendListResponse case dismisses it once the response arrives.
                    activity.loadingDialog = DialogHelper.showLoading( activity, true, "正在获取数据..." );
                    FriendListResponse fget = new FriendListResponse( activity.handler, 1 );
                    Thread thread = new Thread( fget );
                    thread.start();
                }
                break;
            }
            case R.id.gift_popup_btn_cancle:
            {
                activity.giftPopupDialog.dismiss();
                if ( !activity.hasAccount )
                {
                    String giftid = activity.gift.id;
                    // Example: gift id 7 gives "giftid:7|count:1". With an account, this button
                    // only closes the popup.
                    activity.selectedGiftId = "giftid:" + giftid + "|count:1";
                    activity.loadingDialog = DialogHelper.showLoading( activity, false, "正在获取数据..." );
                    GiftBuyRequest giftTask = new GiftBuyRequest( activity.handler, activity.selectedGiftId,
                            "0" );
                    Thread thread = new Thread( giftTask );
                    thread.start();
                }
                break;
            }
        }
    }
}
