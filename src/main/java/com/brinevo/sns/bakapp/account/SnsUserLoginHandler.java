/*
 * Main-thread message handler for the login screen that receives replies from background tasks and
 * dialog buttons by their message.what code. A 4096 LoginTask reply either stores the account,
 * password and profile, starts an unread-notice fetch and moves on, or toasts the task's error. An
 * 8704 notice reply saves the newest dateline and makes sure the notice service runs. Other cases
 * handle password recovery (4992, 101, 5008), sync results (4160), closing dialogs and opening
 * wireless settings, all through the SnsUserLoginApp's fields.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ActionRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.SyncResultTask;
import alvoVan.max.request.UnreadNoticeTask;
import alvoVan.max.project.im.MaxApplication;

import java.util.HashMap;
import java.util.List;

final class SnsUserLoginHandler extends Handler
{
    final SnsUserLoginApp owner;
    
    SnsUserLoginHandler(SnsUserLoginApp snsuserloginapp)
    {
        owner = snsuserloginapp;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 101:
            // Input that looks like an e-mail address is sent with type "2", anything else with type "1"
            if(owner.phone.matches("\\b(^['_A-Za-z0-9-]+(\\.['_A-Za-z0-9-]+)*@([A-Za-z0-9-])+(\\.[A-Za-z0-9-]+)*((\\.[A-Za-z0-9]{2,})|(\\.[A-Za-z0-9]{2,}\\.[A-Za-z0-9]{2,}))$)\\b"))
            {
                // Only the address branch passes the matched text as an extra argument; the other
                // branch sends just the type.
                ActionRequest actionrequest = new ActionRequest(owner.handler, 5008, "2", owner.phone);
                (new Thread(actionrequest)).start();
                // Each request start replaces loadingDialog, and the 5008 reply dismisses it.
                owner.loadingDialog = DialogHelper.showLoading(owner, false, "\u6B63\u5728\u5904\u7406...");
            } else
            {
                ActionRequest actionrequest1 = new ActionRequest(owner.handler, 5008, "1");
                (new Thread(actionrequest1)).start();
                owner.loadingDialog = DialogHelper.showLoading(owner, false, "\u6B63\u5728\u5904\u7406...");
            }
            break;

        // Dismissal is wrapped because the dialog's window may already be gone once the activity
        // has closed; BadTokenException and IllegalArgumentException are only printed.
        case 102:
            if(owner.loadingDialog != null)
            {
                try
                {
                    if(owner.loadingDialog.isShowing())
                        owner.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            break;

        case 110:
            if(owner.netErrorDialog != null)
            {
                try
                {
                    if(owner.netErrorDialog.isShowing())
                        owner.netErrorDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception1)
                {
                    badtokenexception1.printStackTrace();
                }
            }
            // After closing the network error dialog, opens the system wireless settings for a
            // result with request code 0.
            owner.startActivityForResult(new Intent("android.settings.WIRELESS_SETTINGS"), 0);
            break;

        case 4096:
            if(owner.loadingDialog != null)
            {
                try
                {
                    if(owner.loadingDialog.isShowing())
                        owner.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception2)
                {
                    badtokenexception2.printStackTrace();
                }
            }
            // The message object is cast to LoginTask without a type check, so any sender of 4096
            // must attach one.
            LoginTask logintask = (LoginTask)message.obj;
            if(logintask.isSuccess() && logintask != null)
            {
                // The account and password go to AccountPrefs before any other success step; the
                // password comes from the activity's field, not from the task.
                owner.account = logintask.getAccount();
                AccountPrefs.saveAccount(owner.account);
                AccountPrefs.savePassword(owner.password);
                MaxApplication.getInstance().setLoggedOut(false);
                SnsUserLoginApp.saveUserInfo(logintask);
                new ToastMessage(owner.context, "\u767B\u5F55\u6210\u529F");
                MaxApplication.getInstance().setLoggedIn(true);
                // Fetch notices newer than the stored dateline, or from the last two days
                (new Thread(new UnreadNoticeTask(owner.handler, owner.getSharedPreferences("unread_notice", 0).getString("dateline", Long.toString(System.currentTimeMillis() / 1000L - 172800L))))).start();
                ImagePrefetcher imageloader2 = new ImagePrefetcher(owner.context);
                imageloader2.load(logintask.getAvatarUrl());
                ((MaxApplication)owner.context.getApplicationContext()).setLoginResult(logintask);
                // RESULT_OK (-1) goes back to whatever started the login screen for a result.
                owner.setResult(-1, null);
                MaxApplication.getInstance().onLoginFinished();
                // An account equal to the user id leads to the phone-binding dialog instead of the
                // friend screen; otherwise login finishes with the activity's flag and
                // CitySocialFriendActivity opens.
                if(logintask.getAccount().equals(logintask.getUserId()))
                {
                    SnsUserLoginApp.showBindPhoneDialog(owner);
                } else
                {
                    SnsUserLoginApp.finishLogin(owner, owner.flag);
                    Intent intent7 = new Intent(owner, CitySocialFriendActivity.class);
                    owner.startActivity(intent7);
                }
            } else
            {
                // On failure, the toast shows the text the task maps from its own error code.
                String s1 = logintask.getErrorMessage(logintask.getErrorCode());
                new ToastMessage(owner.context, s1);
            }
            break;

        case 4160:
            // Sync results only update MaxApplication's shared list and map; nothing on screen
            // changes.
            SyncResultTask syncresulttask = (SyncResultTask)message.obj;
            List list = syncresulttask.getList();
            HashMap hashmap = syncresulttask.getMap();
            MaxApplication.getInstance().setSyncList(list);
            MaxApplication.getInstance().setSyncMap(hashmap);
            break;

        case 4992:
            if(owner.loadingDialog != null)
            {
                try
                {
                    if(owner.loadingDialog.isShowing())
                        owner.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception3)
                {
                    badtokenexception3.printStackTrace();
                }
            }
            ActionRequest actionrequest2 = (ActionRequest)message.obj;
            // With arg1 0, the result dialog is built with this handler and code 101, which comes
            // back to case 101 and sends the 5008 request. It is stored in loadingDialog so that
            // the 5008 reply closes it.
            if(message.arg1 == 0)
                owner.loadingDialog = DialogHelper.showDialog(owner.context, this, "\u627E\u56DE\u5BC6\u7801", actionrequest2.getMessage(), null, null, 101, -1, null);
            else
                DialogHelper.showDialog(owner.context, null, "\u627E\u56DE\u5BC6\u7801", actionrequest2.getMessage(), null, null, 0, -1, null);
            break;

        case 5008:
            if(owner.loadingDialog != null)
            {
                try
                {
                    if(owner.loadingDialog.isShowing())
                        owner.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception4)
                {
                    badtokenexception4.printStackTrace();
                }
            }
            ActionRequest actionrequest3 = (ActionRequest)message.obj;
            // Both branches show the same dialog; only a nonzero arg1 also clears the account
            // field.
            if(message.arg1 == 0)
            {
                DialogHelper.showDialog(owner.context, null, "\u627E\u56DE\u5BC6\u7801", actionrequest3.getMessage(), null, null, 0, -1, null);
            } else
            {
                DialogHelper.showDialog(owner.context, null, "\u627E\u56DE\u5BC6\u7801", actionrequest3.getMessage(), null, null, 0, -1, null);
                owner.accountEdit.setText("");
            }
            break;

        case 8704:
            UnreadNoticeTask unreadnoticetask = (UnreadNoticeTask)message.obj;
            // Only a non-empty notice list advances the stored dateline and sets has_unread, so
            // the next login fetch starts from that dateline; commit writes synchronously.
            if(unreadnoticetask.notices.size() > 0)
            {
                SharedPreferences.Editor editor = owner.getSharedPreferences("unread_notice", 0).edit();
                editor.putString("dateline", unreadnoticetask.getDateline());
                editor.putBoolean("has_unread", true);
                editor.commit();
                owner.sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
            }
            // The notice service is started by an action intent limited to this app's package, and
            // only when SnsUserLoginApp reports it is not running.
            if(!SnsUserLoginApp.isNoticeServiceRunning(owner))
            {
                Intent intent8 = new Intent("qiaoyu.max.service.systemnotice.get");
                intent8.setPackage(owner.getPackageName());
                owner.startService(intent8);
            }
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
