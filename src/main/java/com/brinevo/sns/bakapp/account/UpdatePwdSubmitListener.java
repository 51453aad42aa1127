/*
 * Checks the change-password form in a fixed order and stops at the first failure with a toast.
 * The old password must be present and equal to the one in AccountPrefs. The new password must be
 * present, valid by HBAccUpdatePwdApp.isValidPassword, 6 to 16 characters long and equal to the
 * confirm field. Only when every check passes does it show a loading dialog and run an
 * UpdatePasswordTask on a new thread, whose reply goes to the activity's handler.
 */
package com.brinevo.sns.bakapp.account;

import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.request.UpdatePasswordTask;

final class UpdatePwdSubmitListener
    implements android.view.View.OnClickListener
{
    final HBAccUpdatePwdApp activity;

    UpdatePwdSubmitListener(HBAccUpdatePwdApp hbaccupdatepwdapp)
    {
        activity = hbaccupdatepwdapp;
    }

    @Override
    public final void onClick(View view)
    {
        if(activity.oldPasswordEdit.getText().toString().equals(""))
        {
            new ToastMessage(activity, "\u8F93\u5165\u7684\u539F\u5BC6\u7801\u4E3A\u7A7A\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002");
        } else
        {
            // A wrong old password clears only that field; the other fields keep their text.
            if(!activity.oldPasswordEdit.getText().toString().equals(AccountPrefs.getPassword()))
            {
                new ToastMessage(activity, "\u8F93\u5165\u7684\u539F\u5BC6\u7801\u9519\u8BEF\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002");
                activity.oldPasswordEdit.setText("");
                return;
            }
            if(activity.newPasswordEdit.getText().toString().equals(""))
            {
                new ToastMessage(activity, "\u8F93\u5165\u7684\u65B0\u5BC6\u7801\u4E3A\u7A7A\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002");
                return;
            }
            if(!HBAccUpdatePwdApp.isValidPassword(activity.newPasswordEdit.getText().toString()))
            {
                new ToastMessage(activity, "\u5BC6\u7801\u4E3A6-16\u4F4D\u7684\u5B57\u6BCD\u6216\u6570\u5B57\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
                activity.newPasswordEdit.setText("");
                return;
            }
            // Length is checked apart from isValidPassword: 5 or 17 characters fail here, while 6
            // and 16 pass.
            if(activity.newPasswordEdit.getText().toString().length() < 6 || activity.newPasswordEdit.getText().toString().length() > 16)
            {
                new ToastMessage(activity, "\u5BC6\u7801\u4E3A6-16\u4F4D\u7684\u5B57\u6BCD\u6216\u6570\u5B57\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165");
                activity.newPasswordEdit.setText("");
                return;
            }
            // A mismatch clears only the new-password field, so the user retypes it against the
            // unchanged confirm field.
            if(activity.newPasswordEdit.getText().toString().equals(activity.confirmPasswordEdit.getText().toString()))
            {
                // The loading dialog is stored before the thread starts so that the handler's 5424
                // case can close it.
                activity.loadingDialog = DialogHelper.showLoading(activity, false, activity.getResources().getString(R.string.progress_dialog_message));
                UpdatePasswordTask updatetask = new UpdatePasswordTask(activity.handler, activity.newPasswordEdit.getText().toString());
                (new Thread(updatetask)).start();
            } else
            {
                new ToastMessage(activity, "\u60A8\u8F93\u5165\u7684\u5BC6\u7801\u4E0D\u4E00\u81F4\uFF0C\u8BF7\u6838\u5BF9\u540E\u518D\u4FEE\u6539\u3002");
                activity.newPasswordEdit.setText("");
                return;
            }
        }
    }
}
