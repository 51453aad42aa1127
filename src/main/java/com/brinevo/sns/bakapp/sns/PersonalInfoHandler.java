/*
 * Receives the AccountInfoTask reply for MeFullfill1Activity under message code 4640, clears
 * loading and dismisses the progress dialog. It then either hands the task to handleAccountInfo or
 * shows a dialog that offers FetchRetryListener and FetchFailCancelListener. A retry routes the
 * next reply back through the activity's handler. Other codes are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import alvoVan.max.api.request.AccountInfoTask;

/**
 * 获取用户信息Handler
 * 
 */
final class PersonalInfoHandler extends Handler
{

    /**
     * 个人信息界面
     */
    final MeFullfill1Activity activity;

    /**
     * @param activity 个人信息界面
     */
    PersonalInfoHandler(MeFullfill1Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
        case 4640:
        {
            // Cleared before the progress dialog is dismissed; FullfillDismissFinishListener closes the
            // page only while loading is still true.
            activity.loading = false;
            if (activity.progressDialog != null)
            {
                // dismiss may throw these exceptions when the window is gone; the exception is
                // logged and the reply is still handled.
                try
                {
                    if (activity.progressDialog.isShowing())
                        activity.progressDialog.dismiss();
                } catch (WindowManager.BadTokenException | IllegalArgumentException  e)
                {
                    e.printStackTrace();
                }
            }
            
            AccountInfoTask request = (AccountInfoTask) msg.obj;
            if (request.isSuccess())
            {
                if (request != null)
                {
                    activity.handleAccountInfo(request);
                }
            } else
            {
                // No dialog is built once the activity is finishing, because the failure then has
                // nowhere to be shown.
                if (!activity.isFinishing())
                {
                    String mesg = request.describeResult(request.getResultCode());
                    new AlertDialog.Builder(activity)
                            .setTitle("温馨提示")
                            .setMessage("获取个人信息失败，" + mesg)
                            .setPositiveButton("重新获取",
                                    new FetchRetryListener(this))
                            .setNegativeButton("取消",
                                    new FetchFailCancelListener(this)).show();
                }
                return;
            }
            break;
        }
        }
    }

}
