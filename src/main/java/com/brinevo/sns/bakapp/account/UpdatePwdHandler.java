/*
 * Message handler for the change-password screen that closes the current loading dialog and reacts
 * to task replies and dialog codes. A 5424 UpdatePasswordTask reply stores the new password on
 * success. It always shows the task's message in a dialog whose confirm code 3 finishes the
 * activity. Codes 4992, 1 and 5008 run a password-recovery request the same way the login handler
 * does, and code 2 only closes the dialog. It shares loadingDialog, handler and the password
 * fields with HBAccUpdatePwdApp and its submit listener.
 */
package com.brinevo.sns.bakapp.account;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ActionRequest;
import alvoVan.max.request.UpdatePasswordTask;

final class UpdatePwdHandler extends Handler
{
    final HBAccUpdatePwdApp activity;

    UpdatePwdHandler(HBAccUpdatePwdApp hbaccupdatepwdapp)
    {
        activity = hbaccupdatepwdapp;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Unlisted codes also close the loading dialog.
        default:
            if(activity.loadingDialog != null)
            {
                try
                {
                    if(activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception3)
                {
                    badtokenexception3.printStackTrace();
                }
            }
            if(!Thread.currentThread().isInterrupted())
                Thread.currentThread().interrupt();
            break;

        case 2:
            if(activity.loadingDialog != null)
            {
                try
                {
                    if(activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            }
            break;

        case 5424: 
            UpdatePasswordTask updatetask = (UpdatePasswordTask)message.obj;
            if(activity.loadingDialog != null)
            {
                try
                {
                    if(activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception4)
                {
                    badtokenexception4.printStackTrace();
                }
            }
            // Only a successful update replaces the stored password, read again from the
            // new-password field rather than from the task, so the field must still hold the
            // submitted value when the reply arrives.
            if(updatetask.isSuccess())
            {
                String s = activity.newPasswordEdit.getText().toString();
                AccountPrefs.savePassword(s);
            }
            // The dialog is shown on success and failure alike; it uses this activity's handler
            // and confirm code 3, which matches case 3 and finishes the screen.
            DialogHelper.showDialog(activity, activity.handler, activity.getString(R.string.dialog_title), updatetask.getMessage(), activity.getString(R.string.dialog_ok), null, 3, -1, null);
            if(!Thread.currentThread().isInterrupted())
                Thread.currentThread().interrupt();
            break;

        case 3:
            activity.finish();
            break;

        case 4992: 
            if(activity.loadingDialog != null)
            {
                try
                {
                    if(activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception1)
                {
                    badtokenexception1.printStackTrace();
                }
            }
            ActionRequest actionrequest = (ActionRequest)message.obj;
            // With arg1 0, the confirm dialog carries codes 1 and 2, matching cases 1 and 2; it is
            // kept in loadingDialog so those cases can close it.
            if(message.arg1 == 0)
                activity.loadingDialog = DialogHelper.showDialog(activity, this, "\u627E\u56DE\u5BC6\u7801", actionrequest.getMessage(), null, null, 1, 2, null);
            else
                DialogHelper.showDialog(activity, null, "\u627E\u56DE\u5BC6\u7801", actionrequest.getMessage(), null, null, 0, -1, null);
            break;

        case 1:
            if(activity.loadingDialog != null)
            {
                try
                {
                    if(activity.loadingDialog.isShowing())
                        activity.loadingDialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception2)
                {
                    badtokenexception2.printStackTrace();
                }
            }
            // Code 1 starts the 5008 request on a new thread and shows a new loading dialog; no
            // case here handles 5008, so its reply falls to default, which only closes that
            // dialog.
            ActionRequest actionrequest1 = new ActionRequest(activity.handler, 5008);
            Thread thread = new Thread(actionrequest1);
            thread.start();
            activity.loadingDialog = DialogHelper.showLoading(activity, false, "\u6B63\u5728\u5904\u7406,\u8BF7\u7A0D\u5019...");
            break;
        }
        super.handleMessage(message);
    }
}
