/*
 * Handles a submit button for a phone number on the login screen. It checks the entered text and
 * saves it to AccountPrefs. It then sets the login activity's result to OK, finishes login with
 * the activity's flag, closes the dialog and opens CitySocialFriendActivity.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;

import alvoVan.max.storage.prefs.AccountPrefs;

final class PhoneSubmitListener
    implements android.view.View.OnClickListener
{
    final SnsUserLoginApp owner;
    final EditText phoneInput;
    final Dialog dialog;

    PhoneSubmitListener(SnsUserLoginApp snsuserloginapp, EditText edittext, Dialog dialog)
    {
        owner = snsuserloginapp;
        phoneInput = edittext;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        String s = phoneInput.getText().toString();
        // Empty input shows a toast and leaves the dialog open.
        if(s.equals(""))
        {
            new ToastMessage(owner.context, "\u8BF7\u8F93\u5165\u624B\u673A\u53F7!");
        } else
        {
            // Only the length is checked: "12345678901" passes, while "1234567890" gets the toast
            // and the dialog stays open.
            if(s.length() < 11)
            {
                new ToastMessage(owner.context, "\u624B\u673A\u53F7\u4E0D\u89C4\u8303!");
                return;
            }
            // Saving happens before finishLogin and the dialog dismissal, so the number is stored
            // even if the next screen fails to open.
            AccountPrefs.savePhone(s);
            owner.setResult(-1);
            SnsUserLoginApp.finishLogin(owner, owner.flag);
            dialog.dismiss();
            owner.startActivity(new Intent(owner, CitySocialFriendActivity.class));
        }
    }
}
