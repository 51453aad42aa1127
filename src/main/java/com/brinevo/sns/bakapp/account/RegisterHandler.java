/*
 * Drives the registration screen after RegisterTask replies with 5440. It does one of three
 * things. It sends the user to login. It saves new credentials, opens RegisterSuccessApp and
 * submits an automatic LoginTask to TaskManager with this handler and code 4096. Or it shows a
 * dialog using codes 100, 101 or 102, which are handled here too. On a successful 4096 it saves
 * the user info, loads the avatar and starts an unread-notice fetch; the screen finishes either
 * way.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.TaskManager;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.RegisterTask;
import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.UnreadNoticeTask;

/**
 * 标题: 注册过程，负责响应对应的消息的类
 */
final class RegisterHandler  extends Handler {
    /** 当前使用该监听器的Activity对象 */
    final RegisterApp activity;

    /**
     * 构造函数
     * @param activity 当前使用该监听器的Activity对象
     */
    RegisterHandler(RegisterApp activity) {
        this.activity = activity;
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public final void handleMessage(Message msg) {
         switch (msg.what) {
        case 100: {
   		     // Code 100 follows the dialog shown when a failed registration still returned an
   		     // account. Login opens with the typed phone and the old-user hint, and this screen
   		     // finishes with RESULT_OK.
   		     if (null != this.activity.loadingDialog) {
             try {
                 if (this.activity.loadingDialog.isShowing()) {
                     this.activity.loadingDialog.dismiss();
                 }
             } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                 e.printStackTrace();
             }
         }
       String account = this.activity.phoneEdit.getText().toString();
       Intent intent = new Intent(this.activity.context, SnsUserLoginApp.class);
       intent.putExtra("PHONE", account);
       intent.putExtra("NEED_HINT", false);
       intent.putExtra("ERR_HINT", this.activity.getResources().getString(R.string.olduser_hint));
       this.activity.startActivity(intent);
       this.activity.setResult(Activity.RESULT_OK);
       this.activity.finish();
       break;
        }
        case 101:
        {
            // Code 101 is the login redirect offered after the already-registered prompt. The
            // phone goes under the extra key user_acc, not the PHONE key used in the other
            // branches.
            String phone = activity.phoneEdit.getText().toString();
            Intent intnetSu = new Intent(activity,SnsUserLoginApp.class);
            intnetSu.putExtra("user_acc", phone);
            activity.startActivity(intnetSu);
            activity.finish();
        }
            break;
        case 5440: {
            if (null != this.activity.loadingDialog) {
                try {
                    if (this.activity.loadingDialog.isShowing()) {
                        this.activity.loadingDialog.dismiss();
                    }
                } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            RegisterTask resultMsg = (RegisterTask) msg.obj;

            // 判断用户信息是否成功注册
            if (resultMsg.isSuccess()) {
                // Success without a password means there are no new credentials to save. The user
                // is sent to login with the server's message as the hint, and this screen is not
                // finished here.
                if ((null == resultMsg.getPassword()) || "".equals(resultMsg.getPassword())) {
                    String account = this.activity.phoneEdit.getText().toString();
                    Intent intent = new Intent(this.activity.context, SnsUserLoginApp.class);
                    intent.putExtra("PHONE", account);
                    intent.putExtra("ERR_HINT", resultMsg.getResultMessage());
                    intent.putExtra("NEED_HINT", false);
                    this.activity.startActivity(intent);
                    this.activity.setResult(Activity.RESULT_OK);
                } else {
                    // The saved account and password are the values read back through AccountPrefs
                    // for the automatic login submitted below.
                    AccountPrefs.setAccount(resultMsg.getAccount());
                    AccountPrefs.setPassword(resultMsg.getPassword());

                    MaxApplication.getInstance().onAccountSaved();

                    MaxApplication.getInstance().onUserLoggedIn();
                    Bundle bundle = new Bundle();
                    bundle.putString("INFO", resultMsg.info);
                    bundle.putString("MONEY", resultMsg.money);
                    bundle.putBoolean("isRegister", true);
                    ActivityLauncher.launch(this.activity.context, RegisterSuccessApp.class, bundle);
                    this.activity.setResult(Activity.RESULT_OK);

                    // 注册成功，自动登录
                    TaskManager tm = TaskManager.getInstance();
                    // 提交登录请求信息
                    tm.submit("query_server_information", new LoginTask(
                            tm.getHandler(), AccountPrefs.currentAccount, AccountPrefs.getPassword()),this, 4096);
                }
            } else {
                // 判断是否返回了账号信息
                if ((null != resultMsg.getAccount()) && !"".equals(resultMsg.getAccount())) {
                    // The failure cases are checked in order: a returned account comes before
                    // resultCode -99. The phone is kept in prefs only in the first case and
                    // cleared in the last.
                    this.activity.loadingDialog =
                            DialogHelper.showDialog(this.activity.context, this.activity.handler, null,
                                    resultMsg.getResultMessage(), null, null, 100, -1, null);
                    AccountPrefs.setPhone(this.activity.phoneEdit.getText().toString());
                } else if (resultMsg.resultCode == -99) {
                    String account = this.activity.phoneEdit.getText().toString();
                    // Codes 101 and 102 given to this dialog match the login redirect and the
                    // plain dismissal handled in this switch.
                    this.activity.loadingDialog = DialogHelper.showDialog(this.activity.context, this.activity.handler, "消息提示", account+"已经被注册了,要使用它登录吗？", "确定", "取消", 101, 102, null);
                
                }else{
                    // With a null handler and code -2, this dialog posts nothing back here, and it
                    // is not stored in loadingDialog.
                    DialogHelper.showDialog(this.activity.context, null, null, resultMsg.getResultMessage(), null, null, -2, -1,
                            null);
                    AccountPrefs.setPhone("");
                }
            }

            break;
        }

        case 102:
            // Code 102 only dismisses the stored dialog and leaves the user on the form.
            if (null != this.activity.loadingDialog) {
                this.activity.loadingDialog.dismiss();
            }
            break;
            
        case 4096: {
            LoginTask resultMsg = (LoginTask) msg.obj;

            if (resultMsg.isSuccess()) {
                //保存用户信息
                SnsUserLoginApp.saveUserInfo(resultMsg);
                MaxApplication.getInstance().setLoggedIn(true);
                MaxApplication.getInstance().setLoginResult(resultMsg);
                
				//请求用户头像
                ImagePrefetcher imageLoader = new ImagePrefetcher(activity.context);
                imageLoader.loadAvatar(resultMsg.getUserId());
                
                UnreadNoticeTask task;
                Thread thread;
                
                SharedPreferences preferences = activity.getSharedPreferences("unread_notice", Context.MODE_PRIVATE);
                // The default start point is 48 hours back in seconds, that is 172,800 s before
                // now.
                String dateline = preferences.getString("dateline",Long.toString(System.currentTimeMillis() / 1000 - 48 * 60 * 60));
                //启动读取未读通知的线程。
                task = new UnreadNoticeTask(activity.handler, dateline);
                
                thread = new Thread(task);
                thread.start(); 
                
            }
            
            // The screen finishes whether or not the login succeeded.
            this.activity.finish();
            break;
        }

        default:
            break;
        }

    }
}
