/*
 * Main-thread handler for the friends screen that receives request results and dialog choices by
 * message code. List codes 8464, 6528, 8224 and 8800 pass the returned FriendInfo list to
 * populateList or toast on failure. 8976 and 8992 show dialogs whose buttons post codes 3/4 and
 * 1/2 back to this handler. Code 3 opens the charge list, 1 resends the gift request with flag
 * "1", and 2 and 4 only close the loading dialog. 6256 handles the final send result, and 5
 * repaints a view.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import alvoVan.max.api.request.GiftSendTask;
import alvoVan.max.api.request.TemplateRequest;
import alvoVan.max.request.FriendListRequest;
import alvoVan.max.request.FriendListResponse;
import alvoVan.max.net.FanListResponse;
import alvoVan.max.net.RecommendListResponse;

import java.util.List;

final class MyFriendsHandler extends Handler {

  final MyFriendsActivity activity;

  MyFriendsHandler(MyFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Codes not listed are ignored.
    switch (msg.what) {
    case 8464: {
      // The footer is hidden before the success check, so it disappears whether the page loaded or
      // failed.
      this.activity.loadMoreFooter.setVisibility(View.GONE);
      FriendListRequest rq = (FriendListRequest) msg.obj;
      if (rq.isSuccess()) {
          List<FriendInfo> friends = rq.getFriends();
        // A null list leaves the rows already shown unchanged.
        if (friends != null) {
          this.activity.populateList(friends);
        }
      } else {
        // Skips the toast once the activity is finishing.
        if (!this.activity.isFinishing()) {
          new ToastMessage(this.activity, "获得谁看过我列表网络连接超时！");
        }
      }
      return;
    }
    case 8976: {
      // Dismissing a dialog whose window is gone can throw these two exceptions. They are printed
      // so the branch still continues.
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // The message text comes from the "info" bundle entry. Confirm posts 3 and cancel posts 4 to
      // this handler, and the new dialog replaces progressDialog so those branches dismiss it.
      this.activity.progressDialog = DialogHelper.showDialog(this.activity, this, "温馨提示",
              msg.getData().getString("info"), "去充值", "取消", 3, 4, null);
      return;
    }
    case 8992: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // Same pattern as 8976, but confirm posts 1 and cancel posts 2.
      this.activity.progressDialog = DialogHelper.showDialog(this.activity, this, "温馨提示",
              msg.getData().getString("info"), "自动兑换", "取消", 1, 2, null);
      return;
    }
    case 9008: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // Shows the "info" text from the message bundle as a toast.
      ToastMessage toastMessage = new ToastMessage(this.activity, msg.getData().getString("info"));
      return;
    }
    case 4: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      return;
    }
    case 3: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // Opens the charge list screen with no extras.
      ActivityLauncher.launch(this.activity, SnsChargeListApp.class, null);
      return;
    }
    case 2: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      return;
    }
    case 1: {
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // A new loading dialog replaces the one just dismissed before the retry starts.
      this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在获取数据...");
      // Resends the request string that MyFriendsSelectClickListener saved in lastKeyword, now
      // with flag "1" instead of the first attempt's "0".
      GiftSendTask task1 = new GiftSendTask(this.activity.handler,
              this.activity.lastKeyword, "1");
      new Thread((Runnable) task1).start();
      return;
    }
    case 6256: {// 赠送礼物给好友
      LoadingDialog loadingDialog = this.activity.progressDialog;
        if (loadingDialog!=null)
        {
          try
        {
          if (loadingDialog != null
              && loadingDialog.isShowing())
          {
            loadingDialog.dismiss();
            }
        }
        catch (WindowManager.BadTokenException | IllegalArgumentException e)
        {
          e.printStackTrace();
        }
      }
      // On success a template is shown if present. Without a template, only result code 0 sends
      // the gift, and other codes stop after the dismissal above. Failure shows the result message
      // with code -2.
      TemplateRequest rq2 = (TemplateRequest) msg.obj;
      if (rq2.isSuccess()) {
        if (rq2.getTemplate() != null) {
          rq2.getTemplate().show(this.activity);
        } else {
          if (rq2.getResultCode() == 0) {
            // lastCategory holds the friend's accountId set by the click listeners; the suffix
            // turns it into the chat address for sendGiftMessage.
            String category = this.activity.lastCategory + "@im."
                    + "chat.example";
            this.activity.sendGiftMessage(category, this.activity.giftBean);
            ToastMessage toastMessage1 = new ToastMessage(this.activity, rq2
                    .getResultMessage());
            // The screen closes once the gift message has been sent and the toast shown.
            this.activity.finish();
          }
        }
      } else {
        DialogHelper.showDialog(this.activity, null, null, rq2.getResultMessage(), null,
                null, -2, -1, null);
      }
      return;
    }
    case 6528: {
      // Unlike the other list codes, this one leaves the load-more footer as it is.
      FriendListResponse rd = (FriendListResponse) msg.obj;
      if (rd.isSuccess()) {
        List<FriendInfo> friends = rd.getList();
        if (friends != null) {
          this.activity.populateList(friends);
        }
      } else {
        if (!this.activity.isFinishing()) {
          ToastMessage toastMessage1 = new ToastMessage(this.activity, "网络连接超时！");
        }
      }
      return;
    }

    case 8224: {
      this.activity.loadMoreFooter.setVisibility(View.GONE);
      FanListResponse rs4 = (FanListResponse) msg.obj;
      if (rs4.isSuccess()) {
        List<FriendInfo> friends = rs4.getList();
        if (friends != null) {
          this.activity.populateList(friends);
        }
      } else {
        if (!this.activity.isFinishing()) {
          ToastMessage toastMessage1 = new ToastMessage(this.activity, "网络连接超时！");
        }
      }
      return;
    }
    case 8800: {
      this.activity.loadMoreFooter.setVisibility(View.GONE);
      RecommendListResponse rs = (RecommendListResponse) msg.obj;
      if (rs.isSuccess()) {
        List<FriendInfo> friends = rs.getList();
        if (friends != null) {
          this.activity.populateList(friends);
        }
      } else {
        if (!this.activity.isFinishing()) {
          ToastMessage toastMessage1 = new ToastMessage(this.activity, "网络连接超时！");
        }
      }
      return;
    }

    case 5: {
      View top = (View) msg.obj;
      // postInvalidate schedules a redraw and may be called from any thread.
      top.postInvalidate();
      return;
    }
    }
  }
}
