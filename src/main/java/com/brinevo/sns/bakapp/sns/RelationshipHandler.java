/*
 * Runs on the thread that owns this Handler and applies background results to
 * RelationshipActivity, chosen by message.what. The account-info result updates the activity's
 * account data, the app-wide VIP flag and the viewer permission. It then starts a
 * FriendListRequest with the activity's handler and page index, so the friend list loads after
 * account info whether or not that succeeded. Every other result first hides the activity's
 * loading state and closes its loading dialog. It then passes a non-null list to the matching
 * RelationshipActivity method, ignoring failures, or for one code shows a template or an error
 * dialog. Code 1 only triggers a redraw.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;

import alvoVan.max.net.FanListResponse;
import alvoVan.max.request.FriendListRequest;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.net.RecommendListResponse;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.project.im.MaxApplication;

import java.util.List;

/**
 * 关系链获取数据流
 */
final class RelationshipHandler extends Handler
{
	final RelationshipActivity activity;
	
	RelationshipHandler(RelationshipActivity relationshipactivity)
    {
        activity = relationshipactivity;
    }
	
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Code 4640 carries an AccountInfoTask. On success, the account info is stored on the
        // activity before applyAccountInfo is called with it. The friend-list thread after this
        // block starts on success and on failure alike.
        case 4640: 
        	
            AccountInfoTask accountinfotask = (AccountInfoTask)message.obj;
            if(accountinfotask.isSuccess() && accountinfotask != null)
            {
            	activity.accountInfo = accountinfotask.getAccountInfo();
                RelationshipActivity.applyAccountInfo(activity);
                // VIP is set app-wide on every load. VIP and viewer access both need the exact
                // string "true".
                if("true".equals(activity.accountInfo.vipFlag))
                    MaxApplication.getInstance().setVip(true);
                else
                    MaxApplication.getInstance().setVip(false);
                // hasViewers decides in RelationshipFriendsClickListener whether the viewers list
                // opens or a load task is started.
                if("true".equals(accountinfotask.getAccountInfo().canViewVisitors))
                	activity.hasViewers = true;
                else
                	activity.hasViewers = false;
            }
            (new Thread(new FriendListRequest(activity.handler, activity.pageIndex))).start();
            break;

        // Code 1 carries a View in obj, and postInvalidate asks it to redraw.
        case 1:
            ((View)message.obj).postInvalidate();
            break;

        // Code 6528 carries a FriendListResponse, and its getFriends list goes to
        // showRecommendations, not showFriends.
        case 6528: 
        	
            RelationshipActivity.hideLoading(activity);
            LoadingDialog loadingdialog2 = activity.loadingDialog;
            // The dialog may already be detached from its window. BadTokenException and
            // IllegalArgumentException from dismiss are printed and the result is still applied,
            // and the same pattern repeats in the cases below.
            if(loadingdialog2 != null)
            {
                try
                {
                    if(loadingdialog2.isShowing())
                        loadingdialog2.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception2)
                {
                    badtokenexception2.printStackTrace();
                }
            }
            FriendListResponse friendlistresponse1 = (FriendListResponse)message.obj;
            if(friendlistresponse1.isSuccess())
            {
                List<FriendInfo> list = friendlistresponse1.getFriends();
                if(list != null)
                {
                	RelationshipActivity.showRecommendations(activity, list);
                }
            }
            break;
        // Code 6592 carries a TemplateRequest. A success with a template shows that template, and
        // anything else opens an error dialog with getErrorMessage().
        case 6592: 
        	
            RelationshipActivity.hideLoading(activity);
            LoadingDialog loadingdialog1 = activity.loadingDialog;
            if(loadingdialog1 != null)
            {
                try
                {
                    if(loadingdialog1.isShowing())
                        loadingdialog1.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception1)
                {
                    badtokenexception1.printStackTrace();
                }
            }
            TemplateRequest templaterequest2 = (TemplateRequest)message.obj;
            if(templaterequest2.isSuccess() && templaterequest2.getTemplate() != null)
            {
                templaterequest2.getTemplate().show(activity);
            } else
            {
                DialogHelper.showDialog(activity, null, null, templaterequest2.getErrorMessage(), null, null, -2, -1, null);
            }
            break;

        // Code 8224 carries a FanListResponse, and its fans go to showFans.
        case 8224: 
        	LoadingDialog loadingdialog;
            RelationshipActivity.hideLoading(activity);
            loadingdialog = activity.loadingDialog;
            if(loadingdialog != null)
            {
                try
                {
                    if(loadingdialog.isShowing())
                        loadingdialog.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            FanListResponse fanlistresponse1 = (FanListResponse)message.obj;
            if(fanlistresponse1.isSuccess())
            {
                List<FriendInfo> list1 = fanlistresponse1.getFans();
                if(list1 != null)
                {
                	RelationshipActivity.showFans(activity, list1);
                }
            }
            break;
            
        // Code 8464 carries the FriendListRequest object itself, the same type started after code
        // 4640, and its friends go to showFriends.
        case 8464: 
        	
            RelationshipActivity.hideLoading(activity);
            LoadingDialog loadingdialog3 = activity.loadingDialog;
            if(loadingdialog3 != null)
            {
                try
                {
                    if(loadingdialog3.isShowing())
                        loadingdialog3.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception3)
                {
                    badtokenexception3.printStackTrace();
                }
            }
            FriendListRequest friendlistrequest1 = (FriendListRequest)message.obj;
            if(friendlistrequest1.isSuccess())
            {
                List<FriendInfo> list2 = friendlistrequest1.getFriends();
                if(list2 != null)
                {
                	RelationshipActivity.showFriends(activity, list2);
                }
            }
            break;
            
        // Code 8800 carries a RecommendListResponse, and its list goes to showMoreFriends.
        case 8800:
        	
            RelationshipActivity.hideLoading(activity);
            LoadingDialog loadingdialog4 = activity.loadingDialog;
            if(loadingdialog4 != null)
            {
                try
                {
                    if(loadingdialog4.isShowing())
                        loadingdialog4.dismiss();
                }
                catch(android.view.WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            RecommendListResponse recommendlistresponse = (RecommendListResponse)message.obj;
            if(recommendlistresponse.isSuccess())
            {
                List<FriendInfo> list3 = recommendlistresponse.getRecommendations();
                if(list3 != null)
                {
                	RelationshipActivity.showMoreFriends(activity, list3);
                }
            }
            break;
            
        default:
        	break;
        }
    }
}
