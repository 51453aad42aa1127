/*
 * Dispatches messages for GiftActvitiy: replies from the gift list, buy, send and friend list
 * requests that run on new threads, plus button codes 1 to 4 from dialogs built with this handler.
 * The gift list reply either fills the screen or offers retry and cancel through
 * GiftErrorRetryListener and GiftErrorCancelListener. Buy and send flows share activity.title,
 * which GiftPopupClickListener sets and code 1 resends. They also share progressDialog, which most
 * cases dismiss before they show the next dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager.BadTokenException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.GiftBuyRequest;
import alvoVan.max.api.request.GiftSendTask;
import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.request.GiftListRequest;

final class GiftHandler extends Handler{
    final GiftActvitiy activity;

    GiftHandler(GiftActvitiy activity)
    {
      this.activity = activity;
    }
    public final void handleMessage(Message msg) {
      switch (msg.what){
          case 6:
              // Code 6 sets the popup icon from a Drawable in msg.obj; any other object type would
              // throw ClassCastException.
              this.activity.popupIcon.setImageDrawable((Drawable)msg.obj);
              break;
          // Code 4 is the negative code of the recharge prompt in case 8976 and only closes that
          // prompt.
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
          // Code 3 is the positive code of that recharge prompt: it closes the prompt and opens
          // SnsChargeListApp.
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
          // Code 1 is the positive code of the case 8992 prompt.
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
              // Sends activity.title again with "1" as the last argument. It uses GiftSendTask
              // when isSelfGift is set and GiftBuyRequest otherwise.
              this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "信息获取中...");
              if (this.activity.isSelfGift) {
                  Thread template = new Thread(new GiftSendTask(
                          this.activity.handler, this.activity.title, "1"));
                  template.start();
              } else {
                  Thread template = new Thread(new GiftBuyRequest(
                          this.activity.handler, this.activity.title, "1"));
                  template.start();
              }
              break;
          // Code 2, the negative code of that prompt, only closes it, so no request is resent.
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
              return;
          // Code 5 redraws the list from giftAdapter after its data was changed.
          case 5:
	          this.activity.giftAdapter.notifyDataSetChanged();
          	break;
          case 5904:
              // hasAccount is cleared before the dismiss below because GiftDismissListener
              // finishes the activity on any dismiss while hasAccount is true.
              this.activity.hasAccount=false;
              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                      e.printStackTrace();
                  }
              }
              GiftListRequest usergift = (GiftListRequest)msg.obj;
              if (usergift.isSuccess()) {
                      // A successful reply with a null gift list changes nothing on screen.
                      ArrayList listgift = usergift.getGifts();
                      if (listgift != null) {
                            GiftActvitiy.showGifts(this.activity, listgift);
                      }
                  } else {
                	  // The error dialog is skipped once the activity is finishing. errorInfo is
                	  // the text getErrorText gives for the reply's error code, and it is appended
                	  // to the message.
                	  if(!this.activity.isFinishing()){
                		  String errorInfo = usergift.getErrorText(usergift.getErrorCode());
                		  AlertDialog.Builder ab = new AlertDialog.Builder(this.activity).setTitle("温馨提示")
                	  .setMessage("获取礼物失败，" + errorInfo)
      	              .setPositiveButton("重新获取", new GiftErrorRetryListener(this))
      	              .setNegativeButton("取消", new GiftErrorCancelListener(this));
      	              ab.show();
                	  }
                  }
              break;
          case 6256:
              if (this.activity.progressDialog != null) {
                  try {
                  	  if (this.activity.progressDialog.isShowing()) {
                  		  this.activity.progressDialog.dismiss();
                  	  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                  	  e.printStackTrace();
                  }
              }
              TemplateRequest exchangeMessage2 = (TemplateRequest)msg.obj;
              if (exchangeMessage2.isSuccess() ) {
              	if(exchangeMessage2.getPrompt() == null) 
              	{
              		 if (exchangeMessage2.getResultCode() == 0) {
             	    	String id = this.activity.accountId +"@im.chat.example";
             	    	this.activity.sendGiftMessage(id,this.activity.giftInfo);
  	              		DialogHelper.showDialog(this.activity, null, null, exchangeMessage2.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
  	              	  }
              	} else {
              		exchangeMessage2.getPrompt().show(activity);
              	}
              }else{
                  DialogHelper.showDialog(this.activity, null, null, exchangeMessage2.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              }
              break;
          case 6257://购买的礼物
              if (this.activity.progressDialog != null) {
                  try {
                  	if (this.activity.progressDialog.isShowing()) {
                  		this.activity.progressDialog.dismiss();
                  	}
                  } catch (BadTokenException | IllegalArgumentException e) {
                  	e.printStackTrace();
                  }
              }
              // Same checks as case 6256 but with no chat message: result code 0 only shows a
              // success toast.
              TemplateRequest exchangeMessage1 = (TemplateRequest)msg.obj;
              if (exchangeMessage1.isSuccess() ) {
              	if(exchangeMessage1.getPrompt() == null) 
              	{
              		 if (exchangeMessage1.getResultCode() == 0) {
   	              		 new ToastMessage(this.activity, "购买礼物成功");
    	              }

              	} else {
              		exchangeMessage1.getPrompt().show(activity);
              	}

              }else{
                  DialogHelper.showDialog(this.activity, null, null, exchangeMessage1.getErrorMessage(), null, null, DialogInterface.BUTTON_NEGATIVE, -1, null);
              }
              break;
          case 6528://获取好友列表
              if (this.activity.progressDialog != null) {
                  try {
                  if (this.activity.progressDialog.isShowing()) {
                      this.activity.progressDialog.dismiss();
                  }
                  } catch (BadTokenException | IllegalArgumentException e) {
                      e.printStackTrace();
                  }
              }
              // A successful FriendListResponse launches MyFriendsActivity with the list under
              // "datalist", a title, sendingGift set to true and the selected gift as "giftBean".
              FriendListResponse friends = (FriendListResponse)msg.obj;
              if (friends.isSuccess()) {
                      List gifts = friends.getFriends();
                      if (gifts != null) {
                      	Bundle b = new Bundle();
                          // This cast needs the list object to be Serializable, or it throws
                          // ClassCastException.
                          b.putSerializable("datalist", (Serializable)gifts);
                          b.putString("title", "我的好友");
                      	b.putBoolean("sendingGift", true);
                          b.putSerializable("giftBean",GiftActvitiy.toGiftItem(this.activity.giftInfo));
                          ActivityLauncher.launch(this.activity, MyFriendsActivity.class, b);
                     }else {
                    	 //显示自己的好友没有数据
                    	 new ToastMessage(this.activity, "您暂时还未有好友，快去发现吧！！");
                     }
                  } else {
                       // On failure a toast is shown, but only while the activity is not
                       // finishing.
                       if (!this.activity.isFinishing())
                           new ToastMessage(this.activity, "获取好友列表失败，请稍后重试");
                  }
              // The send popup is closed on every path of this case, since the OK button that
              // started the request left it open.
              this.activity.sendDialog.dismiss();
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
                // The prompt text comes from the "info" Bundle entry, and the prompt passes this
                // handler with codes 3 and 4, handled above.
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
                // Codes 1 and 2 go with this prompt: confirming resends through case 1, and
                // declining only closes it in case 2.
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
                // Only a toast is shown, and progressDialog keeps the dismissed dialog.
                String title2=  msg.getData().getString("info");
                new ToastMessage(this.activity, title2);
                break;
          // Unknown codes are ignored.
          default:
      }
     
    }
    
 }
