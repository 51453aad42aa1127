/*
 * Runs on the home page's message loop and reacts to codes posted by background tasks and dialogs.
 * A login result (4096) stores the credentials, marks the app as logged in, starts an
 * unread-notice fetch whose result is read as 8704, and moves on to the success screen or the
 * city-social screen. A third-party account result (8816) does one of two things: it shows the
 * generated account in a dialog built with this handler and code 103, which starts the login here,
 * or it starts the login at once. The activity's loadingDialog field is shared by these branches.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.SyncResultTask;
import alvoVan.max.request.UnreadNoticeTask;

import java.util.HashMap;
import java.util.List;

/**
 * 标题: 首页过程，负责响应对应的消息的Handler类
 */
final class HomePageHandler extends Handler {
    /** 当前使用该监听器的Activity对象 */
    final RegisterHomePageApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    HomePageHandler(RegisterHomePageApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        // Code 102 opens the system wireless settings through its action string and starts it for
        // a result with request code 0.
        case 102:
            Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
            this.activity.startActivityForResult(intent, 0);
            break;
        // Login runs on a worker thread. LoginTask is given the activity's handler, so its outcome
        // comes back as a message rather than a return value; the 4096 branch casts that message's
        // obj to LoginTask.
        case 103:{//点击登录后开始登录
            this.activity.loadingDialog = DialogHelper.showLoading(this.activity, false, "正在登录...");
            LoginTask task = new LoginTask(this.activity.handler, this.activity.account, this.activity.password);
            (new Thread(task)).start();
        }
            break;
        /** 请求登录返回的结果 */
        case 4096: {
            // The dialog's window may already be gone. A BadTokenException or
            // IllegalArgumentException from dismiss is printed and ignored so the result is still
            // handled.
            if (null != this.activity.loadingDialog) {
                try {
                    if (this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // obj must be the LoginTask that posted this message; any other type throws
            // ClassCastException here.
            LoginTask resultMsg = (LoginTask) msg.obj;
            // 如果登录成功，保存信息后切换界面，设置resultCode为成功
            if (resultMsg.isSuccess()&&(resultMsg!=null)) {
                this.activity.account=resultMsg.getAccount();
                AccountPrefs.setAccount(this.activity.account);
                AccountPrefs.setPassword(this.activity.password);
                
                // 将用户登录标志置为真
                MaxApplication.getInstance().setLoginFlag(true);
                
                // 保存用户信息
                RegisterHomePageApp.saveUserInfo(resultMsg);
                new ToastMessage(this.activity.context, "登录成功");

                // 记录当前程序状态的信息：已登录
                MaxApplication.getInstance().setLoggedIn(true);
                UnreadNoticeTask task;
                Thread thread;
                
                SharedPreferences preferences = activity.getSharedPreferences("unread_notice", Context.MODE_PRIVATE);
                // Notices are fetched from the stored dateline, counted in seconds. With none
                // stored, the default is 48 hours back: if now is 1,000,000 s, the start is
                // 1,000,000 - 172,800 = 827,200.
                String dateline = preferences.getString("dateline",Long.toString(System.currentTimeMillis() / 1000 - 48 * 60 * 60));
                //启动读取未读通知的线程。
                task = new UnreadNoticeTask(activity.handler, dateline);
                
                thread = new Thread(task);
                thread.start(); 
                
                // 请求用户头像
                ImagePrefetcher imageLoader = new ImagePrefetcher(this.activity.context);
                imageLoader.loadAvatar(resultMsg.getUserId());
                
                //将登录结果保存到Application
                MaxApplication app = (MaxApplication) this.activity.context.getApplicationContext();
                app.saveLoginResult(resultMsg);
                
                //设置成功
                this.activity.setResult(Activity.RESULT_OK, null);
                MaxApplication.getInstance().onUserLoggedIn();
                // The 8816 branch sets loginFlag from isRegistered. When it is true, or when city
                // social is off, the user lands on RegisterSuccessApp; otherwise the user lands on
                // the city-social friend screen. Each of the three paths finishes this activity.
                if(activity.loginFlag) {
                    Intent registerSuccessIntent = new Intent(
                            this.activity, RegisterSuccessApp.class);
                    this.activity.startActivity(registerSuccessIntent);
                    this.activity.finish();
                } else if (!((MaxApplication) this.activity.context.getApplicationContext())
                        .isCitySocialEnabled()) {//不进入城市社交
                    Intent registerSuccessIntent = new Intent(
                            this.activity, RegisterSuccessApp.class);
                    this.activity.startActivity(registerSuccessIntent);
                    this.activity.finish();
                } else {
                    Intent citySocial = new Intent(this.activity, CitySocialFriendActivity.class);
                    this.activity.startActivity(citySocial);
                    this.activity.finish();
                }
            } else {
                // On failure, the task turns its own error code into the text shown in the toast.
                String errMsg = resultMsg.getErrorMessage(resultMsg.getErrorCode());
                new ToastMessage(this.activity.context, errMsg);
            }

            break;
        }

        case 4160: {
            // 同步数据信息
           SyncResultTask resultMsg = (SyncResultTask) msg.obj;

            // Sync results only update application-wide state; nothing on this screen changes.
            List ids = resultMsg.getIdList();
            HashMap opids = resultMsg.getIdMap();
            
            // 供城市社交消息侦听使用
            MaxApplication.getInstance().setCitySocialIds(ids);
            // 供公开说说消息侦听使用
            MaxApplication.getInstance().setPublicTalkIds(opids);
            break;
        }
        case 8704:{
            UnreadNoticeTask task =  (UnreadNoticeTask) msg.obj;
            // Only a non-empty batch moves the stored dateline forward and sets has_unread, so an
            // empty fetch keeps the old start point. commit writes synchronously before the
            // broadcast is sent.
            if(task.notices.size()>0) {
                SharedPreferences preferences = activity.getSharedPreferences("unread_notice", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("dateline", task.getDateline());
                editor.putBoolean("has_unread", true);
                editor.commit();
                activity.sendBroadcast(new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
            }
            // The notice service is started only when it is not already running. setPackage limits
            // the action intent to this app's own package.
            boolean isServRunning = RegisterHomePageApp.isNoticeServiceRunning(this.activity);
            if (!isServRunning){
                String action="qiaoyu.max.service.systemnotice.get";
                Intent intNoti = new Intent(action);
                intNoti.setPackage(activity.getPackageName());

                activity.startService(intNoti);
            }
            break;
        }
        /** 生成账号返回的结果 */
        case 8816:
           
            // A third-party sign-in produced an account. The id and password are kept on the
            // activity so that the later login, whether started by code 103 or directly, can use
            // them.
            AccountRequest resultMsg = (AccountRequest) msg.obj;
            if (resultMsg.isSuccess()) {
                this.activity.account = resultMsg.getAccountId();
                this.activity.password = resultMsg.getPassword();
                this.activity.loginFlag = resultMsg.isRegistered();
                String info = "第三方登录生成账号信息：account:"+this.activity.account;
                AppLog.info(info);
                // When isRegistered is true, entry is disabled and the credentials are shown in a
                // dialog before any login; otherwise login starts at once.
                if(this.activity.loginFlag ) {
                    MaxApplication.getInstance().setEntryAllowed(false);
                    //弹出账号信息对话框
                    if (null != this.activity.loadingDialog) {
                        try {
                            if (this.activity.loadingDialog.isShowing()) {
                                this.activity.loadingDialog.dismiss();
                            }
                        } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                    String msgShow = "你的登录账号信息如下:" + "<br>巧遇账号:" + this.activity.account
                            + "<br>巧遇密码:" + this.activity.password + "<br>  敬请妥善保存！";
                    // The dialog is stored in loadingDialog, so later branches that check that
                    // field can dismiss it.
                    this.activity.loadingDialog = DialogHelper.showDialog(this.activity.context, this, "登录信息", msgShow ,"点击登录", null, 103, -1,
                            null);
                } else {
                    LoginTask task = new LoginTask(
                            this.activity.handler, this.activity.account, this.activity.password);
                    (new Thread(task)).start();
                }
            } else {
                new ToastMessage(this.activity, "登录失败，请重试");
            }
            break;
        default:
            break;
        }

        super.handleMessage(msg);
    }
}
