/*
 * Routes each message to the gift activity on the thread whose looper the handler was created
 * with. Category and gift-list responses build the screen. Send and buy outcomes open follow-up
 * dialogs or screens, and template responses show a server template or a message. Most cases first
 * dismiss activity.loadingDialog, printing any BadTokenException. Cases 1, 8976 and 8992 then
 * store a newly shown dialog in that same field, so later cases dismiss it. Background requests
 * are started on new threads with activity.handler.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.FriendListResponse;
import alvoVan.max.request.GiftClassRequest;
import alvoVan.max.request.GiftListRequest;
import alvoVan.max.api.request.GiftBuyRequest;
import alvoVan.max.api.request.GiftSendTask;
import alvoVan.max.api.request.TemplateRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles background gift results and dialog button clicks for GreatGiftActivity. Codes 1 to 4 are
 * the button codes passed with this handler to DialogHelper.showDialog in the 8992 and 8976 cases.
 * The other cases read a response object from msg.obj.
 */
final class GreatGiftHandler extends Handler
{
    final GreatGiftActivity activity;
    
    GreatGiftHandler( GreatGiftActivity activity )
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage( Message msg )
    {
        switch ( msg.what )
        {
            // Category list response. Only a non-null list is used: it is sorted first, and that
            // sorted list is then used both to build the title views and for loadGiftLists. A
            // successful response with a null list does nothing.
            case 5904:
                GiftListRequest giftReq = (GiftListRequest)msg.obj;
                if ( giftReq.isSuccess() )
                {
                    ArrayList categoryList = giftReq.getCategoryList();
                    if( categoryList != null )
                    {
                        ArrayList sortedList = GreatGiftActivity.sortGifts( categoryList );
                        GreatGiftActivity.buildGiftClassViews( activity, sortedList );
                        activity.loadGiftLists( sortedList );
                    }
                }
                else
                {
                    // No dialog is shown once the activity is finishing. The retry button reruns
                    // the category request through RetryCategoryListener, and the cancel button
                    // finishes the activity through FinishOnCancelListener.
                    if ( !activity.isFinishing() )
                    {
                        String errorMsg = giftReq.getErrorMessage( giftReq.getErrorCode() );
                        AlertDialog.Builder builder = new AlertDialog.Builder( activity );
                        builder.setTitle( "温馨提示" );
                        builder.setMessage( "获取礼物分类失败，" + errorMsg );
                        builder.setPositiveButton( "重新获取", new RetryCategoryListener( this ) );
                        builder.setNegativeButton( "取消", new FinishOnCancelListener( this ) );
                        builder.show();
                    }
                }
                break;
                
            // The 8992 dialog is given codes 1 and 2 alongside its 自动兑换 and 取消 labels. Code 1
            // replaces that dialog with a loading dialog and then resends.
            case 1:
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                // The new loading dialog goes into the shared field, so the result case that
                // follows can dismiss it.
                activity.loadingDialog = DialogHelper.showLoading( activity, false, "信息获取中..." );
                // hasAccount chooses the send path. Both paths reuse the stored selectedGiftId
                // with "1", whereas GreatGiftPopupClickListener sends the first request with "0".
                if ( activity.hasAccount )
                {
                    GiftSendTask giftTask = new GiftSendTask( activity.handler, activity.selectedGiftId, "1" );
                    Thread thread = new Thread( giftTask );
                    thread.start();
                }
                else
                {
                    GiftBuyRequest giftTask = new GiftBuyRequest( activity.handler, activity.selectedGiftId, "1" );
                    Thread thread = new Thread( giftTask );
                    thread.start();
                }
                break;
                
            // Here msg.obj is a Drawable rather than a response; it becomes the popup icon, so
            // popupIcon must already exist when this message arrives.
            case 6:
                Drawable drawable = (Drawable)msg.obj;
                activity.popupIcon.setImageDrawable( drawable );
                break;
                
            case 3:
                // goto 充值
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                // Code 3 is passed with the 去充值 label of the 8976 dialog; it opens
                // SnsChargeListApp with no extras.
                ActivityLauncher.launch( activity, SnsChargeListApp.class, null );
                break;
                
            // Code 2 comes with 取消 in the 8992 dialog; it only dismisses the dialog and starts
            // nothing.
            case 2:
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                break;
                
            // Code 4 comes with 取消 in the 8976 dialog and likewise only dismisses it.
            case 4:
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                break;
                
            // A server template takes priority and is shown. Without one, result code 0 passes
            // activity.gift and the account id joined with a fixed domain suffix to sendGift, then
            // shows the result message. A success with no template and a nonzero code shows
            // nothing.
            case 6256:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                TemplateRequest req = (TemplateRequest)msg.obj;
                if ( req.isSuccess() )
                {
                    if ( req.getTemplate() != null )
                    {
                        req.getTemplate().show( activity );
                    }
                    else
                    {
                        if ( req.getResultCode() == 0 )
                        {
                            String accountMobileName = activity.accountId + "@im.chat.example";
                            activity.sendGift( accountMobileName, activity.gift );
                            DialogHelper.showDialog( activity, null, null, req.getResultMessage(), null, null, -2, -1, null );
                        }
                    }
                }
                else
                {
                    DialogHelper.showDialog( activity, null, null, req.getResultMessage(), null, null, -2, -1, null );
                }
                break;
            }
            // Same branching as 6256, but nothing is sent: result code 0 only shows the message.
            case 6257:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                TemplateRequest req = (TemplateRequest)msg.obj;
                if ( req.isSuccess() )
                {
                    if ( req.getTemplate() != null )
                    {
                        req.getTemplate().show( activity );
                    }
                    else
                    {
                        if ( req.getResultCode() == 0 )
                        {
                            DialogHelper.showDialog( activity, null, null, req.getResultMessage(), null, null, -2, -1, null );
                        }
                    }
                }
                else
                {
                    DialogHelper.showDialog( activity, null, null, req.getResultMessage(), null, null, -2, -1, null );
                }
            }
                break;
                
            // Gift list for one category; the response's flag is passed to showGiftClass together
            // with the list. A failed response dismisses the loading UI and shows nothing.
            case 8960:
            {
                // clearLoading is called before any check, so it also runs when the response
                // failed.
                GreatGiftActivity.clearLoading( activity );
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                GiftClassRequest infoGift = (GiftClassRequest)msg.obj;
                if ( infoGift.isSuccess() )
                {
                    ArrayList list = infoGift.getGiftList();
                    int flag = infoGift.getFlag();
                    activity.showGiftClass( flag, list );
                }
                break;
            }
            // Expects a FriendListResponse. A non-null list opens MyFriendsActivity in
            // gift-sending mode. A success with a null list shows a no-friends toast. A failure
            // shows a try-again-later toast unless the activity is finishing.
            case 6528:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                FriendListResponse flr = (FriendListResponse)msg.obj;
                if ( flr.isSuccess() )
                {
                    List list = flr.getFriendList();
                    if ( list != null )
                    {
                        Bundle data = new Bundle();
                        // The list is cast to Serializable for the Bundle; a list type that does
                        // not implement it would throw ClassCastException.
                        data.putSerializable( "datalist", (Serializable)list );
                        data.putString( "title", "我的好友" );
                        data.putBoolean( "sendingGift", true );
                        // The gift is converted to a GiftItem so that it can travel as a
                        // Serializable extra.
                        data.putSerializable( "giftBean", GreatGiftActivity.toGiftRecord( activity.gift ) );
                        ActivityLauncher.launch( activity, MyFriendsActivity.class, data );
                    }
                    else
                    {
                        new ToastMessage( activity, "您暂时还未有好友，快去发现吧！！" );
                    }
                }
                else
                {
                    if ( !activity.isFinishing() )
                    {
                        new ToastMessage( activity, "获取好友列表失败，请稍后重试" );
                    }
                }
                // The popup is dismissed in every outcome of this case, so giftPopupDialog must be
                // non-null whenever this message arrives.
                activity.giftPopupDialog.dismiss();
            }
                break;
            // Shows a prompt built from the "info" string in the message's data Bundle, giving
            // codes 3 and 4 with this handler. The returned dialog is stored in loadingDialog, so
            // cases 3 and 4 dismiss it.
            case 8976:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                activity.loadingDialog = DialogHelper.showDialog( activity, this, "温馨提示", msg.getData()
                        .getString( "info" ), "去充值", "取消", 3, 4, null );
                break;
            }
            // Same pattern as 8976, with codes 1 and 2; code 1 resends using the stored
            // selectedGiftId.
            case 8992:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                activity.loadingDialog = DialogHelper.showDialog( activity, this, "温馨提示", msg.getData()
                        .getString( "info" ), "自动兑换", "取消", 1, 2, null );
                break;
            }
            // Dismisses the loading dialog and hands the "info" string from the message's data to
            // a new ToastMessage.
            case 9008:
            {
                if ( activity.loadingDialog != null )
                {
                    try
                    {
                        if ( activity.loadingDialog.isShowing() ) activity.loadingDialog.dismiss();
                    }
                    catch ( WindowManager.BadTokenException e )
                    {
                        e.printStackTrace();
                    }
                }
                ToastMessage toast = new ToastMessage( activity, msg.getData()
                        .getString( "info" ) );
                break;
            }
        }
    }
}
