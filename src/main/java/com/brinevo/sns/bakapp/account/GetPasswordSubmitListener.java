/*
 * Starts password recovery from the phone field. A non-empty number is saved to AccountPrefs, then
 * a 4992 ActionRequest runs on its own thread and posts its reply to the activity's handler while
 * a loading dialog shows.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.ActionRequest;

final class GetPasswordSubmitListener
    implements android.view.View.OnClickListener
{
    final HBGetPasswordApp activity;

    GetPasswordSubmitListener(HBGetPasswordApp hbgetpasswordapp)
    {
        activity = hbgetpasswordapp;
    }

    @Override
    public final void onClick(View view)
    {
        // The phone is saved before the request thread starts; an empty field only shows a prompt
        // dialog and sends nothing.
        if(activity.phoneEdit.getText().toString() != null && !activity.phoneEdit.getText().toString().equals(""))
        {
            AccountPrefs.savePhone(activity.phoneEdit.getText().toString());
            ActionRequest actionrequest = new ActionRequest(activity.handler, 4992);
            (new Thread(actionrequest)).start();
            activity.loadingDialog = DialogHelper.showLoading(activity.context, false, "\u6B63\u5728\u5904\u7406,\u8BF7\u7A0D\u5019...");
        } else
        {
            DialogHelper.showDialog(activity.context, null, null, "\u8BF7\u8F93\u5165\u60A8\u7684\u624B\u673A\u53F7\u7801\uFF01", null, null, -2, -1, null);
        }
    }
}
