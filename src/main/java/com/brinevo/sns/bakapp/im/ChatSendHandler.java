/*
 * Drives sending an image from the chat screen on the activity's handler thread. Message 65535
 * writes captured JPEG bytes to a cache file and starts an upload that reports to the activity's
 * result handler. Message 4 then sends a chat message with the uploaded large and small URLs and,
 * when the send returns true, saves it and appends a bubble, while message 5 reports an upload
 * failure. Message 3 opens the camera or the album and message 6 opens the VIP screen. Cases 4 and
 * 5 close the loading dialog that 65535 opened.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.sns.GetVipActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.request.AvatarUploadThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ChatSendHandler extends Handler {

  final ChatActivity activity;

  ChatSendHandler(ChatActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {

    switch (msg.what) {
      case 65535:

        try {

          // The same cache file name is reused, so each image overwrites the previous temporary
          // one.
          File outFile = new File(this.activity.getCacheDir(), "temp.jpg");

          byte[] buffer = (byte[]) msg.obj;

          // The stream is closed in finally even if the write fails. The IOException still reaches
          // the catch below, and then no dialog opens and no upload starts.
          FileOutputStream fos = new FileOutputStream(outFile);
          try {
            fos.write(buffer);
          } finally {
            fos.close();
          }

          this.activity.loadingDialog =
              DialogHelper.showLoading(this.activity, true, "正在发送图片...");

          // Upload results are reported to activity.activityResultHandler.
          new AvatarUploadThread(this.activity.activityResultHandler, outFile, "image/jpeg").start();

        } catch (FileNotFoundException e1) {
          e1.printStackTrace();
        } catch (IOException e1) {
          e1.printStackTrace();
        } catch (Exception e1) {
          e1.printStackTrace();
        }
        break;
      case 3:

        // arg1 0 takes a photo and 1 picks one from the album. Any exception from either shows a retry
        // toast.
        if (this.activity.activityResultHelper != null) {
          switch (msg.arg1) {
            case 0:
              try {
                this.activity.activityResultHelper.takePhoto();
              } catch (Exception e) {
                e.printStackTrace();
                new ToastMessage(this.activity, "上传失败，请重试");
              }
              break;
            case 1:
              try {
                this.activity.activityResultHelper.pickPhoto();
              } catch (Exception e) {
                e.printStackTrace();
                new ToastMessage(this.activity, "上传失败，请重试");
              }
              break;
          }
        }
        break;

      case 4:

        // The dialog's window may already be gone, so dismissal errors are printed and ignored and
        // the send still goes ahead.
        if (this.activity.loadingDialog != null) {
          try {
            if (this.activity.loadingDialog.isShowing()) {
              this.activity.loadingDialog.dismiss();
            }
          } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            e.printStackTrace();
          }
        }

        final AvatarUploadThread uploadThread = (AvatarUploadThread) msg.obj;

        try {

          alvoVan.max.project.im.service.Message message =
              new alvoVan.max.project.im.service.Message(this.activity.jid);

          Map<String, Object> body = new HashMap<String, Object>();
          body.put("msgImg", uploadThread.getBigUrl());
          body.put("msgImgS", uploadThread.getSmallUrl());
          
          // Burn mode adds a fixed marker field to the JSON body.
          if(this.activity.burnImageMode) {
        	  body.put("msgImgBurn", "burn them all!!!\\(^o^)/");
          }

            message.setBody(new JSONObject(body) + "");

            boolean success = ChatMessages.sendMessage(this.activity, message);

            BurnImageMessage localMessage;
            
        	// The local copy uses type 1016 in burn mode and 1013 otherwise, with the same
        	// recipient and URLs as the sent message.
        	if(this.activity.burnImageMode) {

                localMessage =
                        new BurnImageMessage(
                                this.activity.jid, uploadThread.getBigUrl(), uploadThread.getSmallUrl(),
                                1016
                        );
                
        	} else {
                localMessage =
                    new BurnImageMessage(
                            this.activity.jid, uploadThread.getBigUrl(), uploadThread.getSmallUrl(),
                            1013
                    );
        	}
            
            // When sendMessage returns false, nothing is saved, shown or toasted; only an
            // exception produces the failure toast below.
            if (success) {

              // 保存 消息 到 数据库
              localMessage.chunkSize = 256;
              // chunkSize 256 is set before saving so the stored record carries it, and
              // saveMessage returns the id used to tag the appended view.
              localMessage.messageId =
                  ChatMessages.saveMessage(this.activity, this.activity.jid, localMessage);

              View messageView;
              // A loaded avatar drawable is preferred; otherwise the resource id is passed with a
              // null drawable.
              if (this.activity.myAvatarDrawable != null) {
                messageView =
                    ChatMessages.createMyImageView(
                            this.activity, 0,
                            this.activity.myAvatarDrawable, localMessage,
                            this.activity.longClickListener, this.activity.burnClickListener
                        );
              } else {
                messageView =
                    ChatMessages.createMyImageView(
                            this.activity, this.activity.myAvatarResId, null, localMessage,
                            this.activity.longClickListener, this.activity.burnClickListener
                        );
              }
              ChatActivity.appendMessageView(
                  this.activity, messageView, localMessage.messageId
              );

              // 清空文本框 数据
              this.activity.inputEditText.setText("");

              this.activity.handler.sendEmptyMessage(10017);
            }

        } catch (Exception e) {
          e.printStackTrace();
          new ToastMessage(this.activity, "发送失败," + e.getMessage());
        }

        break;

      case 5:
        // Dismisses the dialog with the same guard as case 4, then shows msg.obj as the failure
        // reason.
        if (this.activity.loadingDialog != null) {
          try {
            if (this.activity.loadingDialog.isShowing()) {
              this.activity.loadingDialog.dismiss();
            }
          } catch (WindowManager.BadTokenException | IllegalArgumentException e) {
            e.printStackTrace();
          }
        }

        new ToastMessage(this.activity, "发送失败," + msg.obj);

        break;

      case 6:
        // Only arg1 0 is handled; other values do nothing.
        switch (msg.arg1) {
          case 0:

            Bundle bundle = new Bundle();
            bundle.putBoolean("isVip", false);

            ActivityLauncher.launch(this.activity, GetVipActivity.class, bundle);

            break;
        }
        break;
    }
  }
}
