/*
 * Dispatches messages for GetVipActivity: replies from request Runnables that run on new threads
 * with the activity's handler, and button codes from dialogs built with this handler. Most cases
 * first dismiss the activity's shared progressDialog, so each new dialog stored there replaces the
 * one shown before. A confirmed purchase prompt leads through code 1 to BuyVipRequest. A
 * successful 8608 reply refetches account info. An account info reply at 4640 shows the VIP status
 * and starts the unread notice fetch handled at 8704.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.BadTokenException;

import java.util.List;

import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.BuyVipRequest;
import alvoVan.max.api.request.ResponseBase;
import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.request.api.VipInfoRequest;
import alvoVan.max.project.im.message.NoticeMessage;
import alvoVan.max.request.UnreadNoticeTask;

final class GetVipHandler extends Handler{
    final GetVipActivity activity;

    GetVipHandler(GetVipActivity activity)
    {
      this.activity = activity;
    }

    public final void handleMessage(Message msg) {
      switch (msg.what){
          // Code 4 only closes whatever progressDialog holds; it matches the negative code given
          // with the recharge prompt in case 8976.
          case 4:
              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                      e.printStackTrace();
                  }
              }
              return;
          // Code 3 matches the positive code of the recharge prompt in case 8976: it closes that
          // prompt and opens SnsChargeListApp.
          case 3:
              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                      e.printStackTrace();
                  }
              }
              ActivityLauncher.launch(this.activity, SnsChargeListApp.class, null);
              return;
          // Code 1 matches the positive code of the prompt in case 8992: it resends the purchase
          // with pageIndex as text, so pageIndex 2 is sent as "2", plus "1" as the last argument.
          case 1:

              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                      e.printStackTrace();
                  }
              }
              Thread template = new Thread(new BuyVipRequest(this.activity.handler, this.activity.pageIndex + "", "1"));
              template.start();
              // The loading dialog replaces the prompt in progressDialog, so a later reply case
              // dismisses it.
              this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "信息获取中...");
              break;
          // Code 2 is the negative code of the case 8992 prompt and only closes it, so nothing is
          // resent.
          case 2:
              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  }catch (BadTokenException | IllegalArgumentException e){
                      e.printStackTrace();
                  }
              }
              break;
          // Account info reply. This case closes progressDialog2, which is a separate dialog
          // from progressDialog.
          case 4640:
              if (this.activity.progressDialog2 != null) {
                  try {
                      if (this.activity.progressDialog2.isShowing()) {
                          this.activity.progressDialog2.dismiss();
                      }
                  }catch (BadTokenException | IllegalArgumentException e){
                      e.printStackTrace();
                  }
              }
              // msg.obj carries the finished AccountInfoTask itself, and the notice fetch starts
              // only when it succeeded.
              AccountInfoTask accoutInfoTask = (AccountInfoTask) msg.obj;
              if ((accoutInfoTask.isSuccess()) && (accoutInfoTask != null)) {
                  // The notice fetch below starts from the stored dateline, counted in seconds
                  // since the epoch; with a clock of 1,000,000,000 ms the default is 1,000,000 -
                  // 172800 = 827200.
                  this.activity.showVipStatus(accoutInfoTask.getAccountInfo());
                  // defaults to two days back when no notice was fetched yet
                  Thread task = new Thread(new UnreadNoticeTask(this.activity.handler,
                          this.activity.getSharedPreferences("unread_notice", 0).getString("dateline",
                                  Long.toString((System.currentTimeMillis() / 1000L) - 172800L))));
                  task.start();
              }
              break;
          case 8704:
              // The reply is the UnreadNoticeTask itself, and nothing happens when its notices
              // list is empty.
              UnreadNoticeTask task = (UnreadNoticeTask)msg.obj;
              List datas =  task.notices;
              if(datas.size()>0){
		          // Saving the reply's dateline makes the next fetch from case 4640 start there
		          // instead of at the default; commit writes synchronously before the broadcast
		          // goes out.
		          String dateLine = task.getDateline();
		          SharedPreferences sp=this.activity.getSharedPreferences("unread_notice", 0);
		          Editor editor = sp.edit();
		          editor.putString("dateline", dateLine);
		          editor.putBoolean("has_unread", true);
		          editor.commit();
		          // The broadcast tells receivers that a new system notice arrived; has_unread was
		          // just set true in the same preferences file.
		          Intent intent = new Intent("com.qiaoyu.broadcast.NEWSYSNOTICE");
		          this.activity.sendBroadcast(intent);
		
		          // One notification is built from the whole list, and it is skipped if fromList
		          // returns null.
		          NoticeMessage sum = NoticeMessage.fromList(datas);
		          if (sum != null) {
		              AccountIdEncoder.showNotification(this.activity.getApplicationContext(),
		                      "qiaoyu_sys_notice", sum.getText(), sum, "系统通知");
		          }
              }
              break;
          case 6224:
              if (this.activity.progressDialog != null) {
                  try {
                  	  if (this.activity.progressDialog.isShowing()) {
                  		  this.activity.progressDialog.dismiss();
                  	  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                  	  e.printStackTrace();
                  }
              }
              // On success only the reply's prompt is shown, and only if there is one; on failure
              // its error message is shown through DialogHelper.
              ResponseBase Message1 = (ResponseBase)msg.obj;
              if (Message1.isSuccess() ) {
              	if(Message1.getPrompt() != null)
              	{
              		Message1.getPrompt().show(activity);
              	}
              }else{
                  DialogHelper.showDialog(this.activity, null, null, Message1.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              }
              break;
          case 8592:
              if (this.activity.progressDialog != null) {
                  try {
                  	  if (this.activity.progressDialog.isShowing()) {
                  		  this.activity.progressDialog.dismiss();
                  	  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                  	  e.printStackTrace();
                  }
              }
              // On success the VIP offer goes to showDiscountDialog; otherwise the error message
              // is shown.
              VipInfoRequest vipInfo = (VipInfoRequest)msg.obj;
              if (vipInfo.isSuccess()) {
              	this.activity.showDiscountDialog(vipInfo.getVipInfo());
              }else{
                  DialogHelper.showDialog(this.activity, null, null, vipInfo.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              }
              break;
          case 8608:
              if(this.activity.progressDialog != null)
              {
                  try {
                  	  if (this.activity.progressDialog.isShowing()) {
                  		  this.activity.progressDialog.dismiss();
                  	  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                  	  e.printStackTrace();
                  }
              }
              // On success the prompt is shown, or, when there is none, the getErrorMessage text;
              // either way account info is then refetched, and case 4640 is where an
              // AccountInfoTask reply is handled.
              TemplateRequest Message2 =  (TemplateRequest)msg.obj;
              if (Message2.isSuccess() ) {
              	if(Message2.getPrompt() == null) 
              	{
              		  DialogHelper.showDialog(this.activity, null, null, Message2.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              	}else {
              		Message2.getPrompt().show(activity);
              	} 
              	// The request key is "accountid:" plus the stored id, for example "accountid:42".
              	Thread task1 = new Thread(new AccountInfoTask( this.activity.handler,"accountid:"+AccountPrefs.getAccountId()));
              	task1.start();
              }else{
                  DialogHelper.showDialog(this.activity, null, null, Message2.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              }
              break;
            case 8976:
                //弹出提示对话框
                if(this.activity.progressDialog != null)
                {
                    try {
                        if (this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.dismiss();
                        }
                    } catch (BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // The prompt text arrives in the message Bundle under "info". The prompt passes
                // this handler with codes 3 and 4, the cases above, and is kept in progressDialog
                // so that the next case can close it.
                String title=  msg.getData().getString("info");
                this.activity.progressDialog = DialogHelper.showDialog(this.activity, this, "温馨提示",
                        title, "去充值", "取消",
                        3, 4, null);
              break;
            case 8992:
                //弹出提示对话框
                if(this.activity.progressDialog != null)
                {
                    try {
                        if (this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.dismiss();
                        }
                    } catch (BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Same pattern with codes 1 and 2: confirming resends the purchase in case 1, and
                // declining only closes the prompt in case 2.
                String title1=  msg.getData().getString("info");
                this.activity.progressDialog = DialogHelper.showDialog(this.activity, this, "温馨提示",
                        title1, "自动兑换", "取消",
                        1, 2, null);

                break;
            case 9008:
                if(this.activity.progressDialog != null)
                {
                    try {
                        if (this.activity.progressDialog.isShowing()) {
                            this.activity.progressDialog.dismiss();
                        }
                    } catch (BadTokenException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Only a toast with the "info" text is shown, and progressDialog is left holding
                // the dismissed dialog.
                String title2=  msg.getData().getString("info");
                new ToastMessage(this.activity, title2);
                break;
          // Unknown codes are ignored.
          default:
      }
     
    }
 }
