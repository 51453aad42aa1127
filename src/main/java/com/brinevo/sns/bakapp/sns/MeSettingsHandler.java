/*
 * Main-thread handler for the settings screen: background requests and dialogs post here by
 * message code. Most branches first dismiss the activity's shared progressDialog and then act on
 * the result. Code 4640 carries an AccountInfoTask and either stores the fetched personal info or
 * offers a retry/cancel dialog. Code 101 starts an ActionRequest on a new thread that reports back
 * as 5008. Codes 4992 and 5008 show an ActionRequest's result message, and 102 only dismisses the
 * loading dialog.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.request.ActionRequest;

final class MeSettingsHandler extends Handler {

  final MeSettingsActivity activity;

  MeSettingsHandler(MeSettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Codes not listed below fall through and are ignored.
    switch (msg.what) {
      case 4640: {
        // Clears the flag that MeSettingsRetryListener sets to true when it restarts the fetch.
        this.activity.needRefresh = false;
        LoadingDialog loadingDialog = this.activity.progressDialog;
        // Dismissing a dialog whose window is already gone can throw these two exceptions.
        // Catching them lets the result below still be handled.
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
        // msg.obj must be the AccountInfoTask that posted this code; any other type throws
        // ClassCastException here.
        AccountInfoTask task = (AccountInfoTask) msg.obj;
        if (task.isSuccess()) {
          if (task != null) {
            // Stores the profile on the activity; the 101 branch later reads bindFlag and
            // bindAccount from it.
            this.activity.personal = task.getPersonalInfo();
          }
        } else {
          // Shows no dialog while the activity is finishing, because building a dialog on a
          // closing activity can fail.
          if (!this.activity.isFinishing()) {
            String info = task.getErrorMessage(task.getErrorCode());
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            // Retry re-runs the fetch through MeSettingsRetryListener, and cancel finishes the
            // activity through MeSettingsExitListener.
            builder.setTitle("温馨提示").setMessage("获取个人信息失败，" + info)
                    .setPositiveButton("重新获取", new MeSettingsRetryListener(
                            this)).setNegativeButton("取消", new MeSettingsExitListener(
                            this)).show();
          }
        }
        return;
      }
      case 4992: // 找回密码
      {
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
        ActionRequest rq = (ActionRequest) msg.obj;
        // When arg1 is 0, this handler and code 101 are passed to DialogHelper, and the returned
        // dialog replaces progressDialog. Otherwise no handler is given and the code is 0.
        if (msg.arg1 == 0) {
          this.activity.progressDialog = DialogHelper.showDialog(this.activity, this, "找回密码", rq
                  .getResultMessage(), null, null, 101, -1, null);
        } else {
          DialogHelper.showDialog(this.activity, null, "找回密码", rq
                  .getResultMessage(), null, null, 0, -1, null);
        }
        return;
      }
      case 5008: {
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
          ActionRequest rq1 = (ActionRequest) msg.obj;
          // Shows the result of the request started by the 101 branch; no further code is chained.
          DialogHelper.showDialog(this.activity, null, "找回密码", rq1
                  .getResultMessage(), null, null, 0, -1, null);
          return;
        }
      case 101:
      {
        // Relies on personal having been loaded by the 4640 branch. A bindFlag of "1" sends "2"
        // plus the bound account; any other value sends "1" alone. Both requests report to the
        // activity's handler as 5008.
        if ("1".equals(this.activity.personal.bindFlag)) {
          this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在处理...");
          ActionRequest rq1 = new ActionRequest(this.activity.handler, 5008, "2",
                  this.activity.personal.bindAccount);
          new Thread(rq1).start();
        } else {
          this.activity.progressDialog = DialogHelper.showLoading(this.activity, false, "正在处理...");
          ActionRequest rq1 = new ActionRequest(this.activity.handler, 5008, "1");
          new Thread(rq1).start();
        }
        return;
      }
      case 102:
      {
    	  // Dismisses the loading dialog and does nothing else.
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
    }
  }
}
