/*
 * Message handler for MailSettingActivity with two codes: 8496 carries a VersionRequest result and
 * 1 closes the screen. On 8496 any open loading dialog is dismissed before a result dialog is
 * shown.
 */
package com.brinevo.sns.bakapp.sns;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.VersionRequest;

final class MailSettingHandler extends Handler
{
    final MailSettingActivity activity;

    MailSettingHandler(MailSettingActivity mailsettingactivity)
    {
        activity = mailsettingactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch(message.what)
        {
        case 1:
            // Before finishing, returnToFriends decides whether CitySocialFriendActivity is opened
            // first.
            if(activity.returnToFriends)
                ActivityLauncher.launch(activity, CitySocialFriendActivity.class, null);
            activity.finish();
            break;

        case 8496:
        {
            LoadingDialog loadingdialog = activity.loadingDialog;
            if(loadingdialog != null)
                try
                {
                    if(loadingdialog.isShowing())
                        loadingdialog.dismiss();
                }
                catch(WindowManager.BadTokenException | IllegalArgumentException badtokenexception)
                {
                    badtokenexception.printStackTrace();
                }
            VersionRequest versionrequest = (VersionRequest)message.obj;
            // With arg1 0 the dialog gets this handler and a confirm button and is kept in
            // loadingDialog, so the next 8496 dismisses it; any other value shows a plain dialog
            // that is not kept.
            if(message.arg1 == 0)
            {
                activity.loadingDialog = DialogHelper.showDialog(activity, this, "\u8BBE\u7F6E\u90AE\u7BB1", versionrequest.getResultMessage(), "\u786E \u5B9A", null, 1, -1, null);
                break;
            }
            DialogHelper.showDialog(activity, null, "\u8BBE\u7F6E\u90AE\u7BB1", versionrequest.getResultMessage(), null, null, 0, -1, null);
            break;
        }

        default:
            break;
        }
    }
}
