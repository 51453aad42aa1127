/*
 * Retry button of the settings screen's profile-error dialog. It restarts the account-info fetch
 * on a new thread, keyed by the stored account id, with the result posted to the activity's
 * handler. It also sets needRefresh and shows a cancellable loading dialog; the handler's 4640
 * branch clears both.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.data.DialogHelper;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.api.request.AccountInfoTask;

final class MeSettingsRetryListener implements DialogInterface.OnClickListener {

  final MeSettingsHandler handler;

  MeSettingsRetryListener(MeSettingsHandler handler) {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
    AccountInfoTask task = new AccountInfoTask(
            this.handler.activity.handler,
            "accountid:" + AccountPrefs.getAccountId());
    new Thread(task).start();
    this.handler.activity.needRefresh = true;
    this.handler.activity.progressDialog = DialogHelper.showLoading(this.handler.activity, true, "正在获取数据...");
  }
}
