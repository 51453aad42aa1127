/*
 * Runs on the password-recovery screen's handler and drives a two-step request flow. A 4992 reply
 * shows either a confirm dialog wired back to this handler or a plain message. Code 101 from that
 * dialog starts a 5008 request on a new thread, and the 5008 reply shows the final message. It
 * shares loadingDialog and messageDialog with the activity and its submit listener.
 */
package com.brinevo.sns.bakapp.account;

import android.os.Handler;
import android.os.Message;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.ActionRequest;

final class GetPasswordHandler extends Handler
{
    final HBGetPasswordApp activity;

    GetPasswordHandler(HBGetPasswordApp hbgetpasswordapp)
    {
        activity = hbgetpasswordapp;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Every arriving message first closes the loading dialog, which each request start opens.
        if(activity.loadingDialog != null)
            activity.loadingDialog.dismiss();
        switch(message.what)
        {
        case 101: 
            activity.messageDialog.dismiss();
            ActionRequest actionrequest2 = new ActionRequest(activity.handler, 5008);
            (new Thread(actionrequest2)).start();
            activity.loadingDialog = DialogHelper.showLoading(activity.context, false, "\u6B63\u5728\u5904\u7406,\u8BF7\u7A0D\u5019...");
            break;

        case 102: 
            activity.messageDialog.dismiss();
            break;

        case 4992: 
            ActionRequest actionrequest1 = (ActionRequest)message.obj;
            // With arg1 0, the dialog is built with this handler and codes 101 and 102, the same
            // codes handled above. It is kept in messageDialog so that those cases, and the later
            // 5008 reply, can dismiss it.
            if(message.arg1 == 0)
                activity.messageDialog = DialogHelper.showDialog(activity.context, this, "\u627E\u56DE\u5BC6\u7801", actionrequest1.getMessage(), null, null, 101, 102, null);
            else
                DialogHelper.showDialog(activity.context, null, "\u627E\u56DE\u5BC6\u7801", actionrequest1.getMessage(), null, null, 0, -1, null);
            break;

        case 5008: 
            activity.messageDialog.dismiss();
            ActionRequest actionrequest = (ActionRequest)message.obj;
            DialogHelper.showDialog(activity.context, null, "\u627E\u56DE\u5BC6\u7801", actionrequest.getMessage(), null, null, 0, -1, null);
            break;

        default:
            break;
        }
    }
}
