/*
 * Positive button of MeHandler's failed-load alert: restarts the account info request on a new
 * thread and shows a loading dialog, setting helperReady so that LoadingDismissListener would
 * navigate if the dialog is dismissed while the reload is pending.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.storage.prefs.AccountPrefs;

final class RetryLoadListener
    implements DialogInterface.OnClickListener
{
    final MeHandler handler;

    RetryLoadListener(MeHandler mehandler)
    {
        handler = mehandler;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        (new Thread(new AccountInfoTask(handler.activity.handler, (new StringBuilder("accountid:")).append(AccountPrefs.getAccountId()).toString()))).start();
        // MeHandler clears this again when it handles a result.
        handler.activity.helperReady = true;
        handler.activity.loadingDialog = DialogHelper.showLoading(handler.activity, true, "\u6B63\u5728\u83B7\u53D6\u6570\u636E...");
    }
}
