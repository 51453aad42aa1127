/*
 * Handles the AccountInfoTask that arrives as msg.obj; failed tasks are ignored. For the signed-in
 * account, it stores the user info and the VIP and status flags on MaxApplication. For any other
 * account, it updates the recent-contact row and broadcasts the icon and nickname. It then shows
 * the notification that LoginMessageHandler deferred, choosing the saved message from
 * service.loginAttempts.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.im.message.MessageStore;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.project.im.MaxApplication;

final class ContactUpdateHandler
  extends Handler
{
  final LoginIMService service;
  
  ContactUpdateHandler(LoginIMService loginIMService) {
	  service = loginIMService;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    AccountInfoTask task = (AccountInfoTask)msg.obj;
    if (task.isSuccess())
    {
      if (task.getAccount().accountId.equals(AccountPrefs.getAccountId()))
      {
        org.b.b.a.m userInfo = task.getUserInfo();
        MaxApplication.getInstance().setUserInfo(userInfo);
        // Only the exact string "true" makes the user VIP. Null or any other value clears it.
        if ("true".equals(task.getAccount().featureEnabled)) {
          MaxApplication.getInstance().setVip(true);
        } else {
          MaxApplication.getInstance().setVip(false);
        }
        // As with VIP, only the exact string "1" sets the status flag. Null or any other value
        // clears it.
        if ("1".equals(task.getAccount().statusFlag)) {
          MaxApplication.getInstance().setStatusFlag(true);
        } else {
          MaxApplication.getInstance().setStatusFlag(false);
        }
      }
      else
      {
        // A missing user type defaults to "1", and a missing nickname falls back to the account id
        // for the notification title.
        String userType = task.getAccount().userType;
        if (userType == null) {
          userType = "1";
        }
        String nickname = task.getAccount().nickname;
        if (nickname == null) {
          nickname = task.getAccount().accountId;
        }
        // Without user info, the contact update and the icon broadcast are skipped, but the
        // notification below still runs.
        if ((task != null) && (task.userInfo != null))
        {
          String iconUrl = task.userInfo.b;
          MessageStore messageStore = new MessageStore(service.getApplicationContext());
          messageStore.updateRecentContactInfo(task.getAccount().accountId, iconUrl, nickname);
          Intent intent = new Intent("com.qiaoyu.broadcast.UPDATEICON");
          intent.putExtra("friendid", task.getAccount().accountId);
          intent.putExtra("friendicon", iconUrl);
          intent.putExtra("friendnick", nickname);
          intent.setPackage(service.getPackageName());
          service.sendBroadcast(intent);
        }
        // loginAttempts records which message type LoginMessageHandler was handling when it
        // requested this lookup: 1 text, 2 voice, 3 blink, 5 gift, 6 image. Each case reads the
        // message saved in the matching service field. Any other value shows nothing.
        switch (service.loginAttempts)
        {
        default: 
          break;
        case 1: 
          AccountIdEncoder.showMessageNotification(service, service.loginCallback.getText(), service.loginCallback.getContent(), service.loginCallback.getUri(), nickname, userType); break;
        case 5: 
          AccountIdEncoder.showMessageNotification(service, service.pendingMessage.getText(), "用心表达，爱在这！", service.pendingMessage.getLocalUri(), nickname, userType); break;
        case 6: 
          AccountIdEncoder.showMessageNotification(service, service.burnMessage.getText(), "图片消息", service.burnMessage.getLocalUri(), nickname, userType); break;
        case 3: 
          AccountIdEncoder.showMessageNotification(service, service.keepAliveTask.getText(), "TA对你一见钟情", service.keepAliveTask.getUri(), nickname, userType); break;
        case 2: 
          AccountIdEncoder.showMessageNotification(service, service.reconnectTask.getText(), "语音消息", service.reconnectTask.getUri(), nickname, userType);
        }
      }
    }
  }
}
