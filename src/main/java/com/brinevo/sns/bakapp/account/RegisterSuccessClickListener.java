/*
 * Handles the register-success screen's button. When the application's canProceed check passes for
 * the activity, it opens MeFullfill1Activity with the saved account id under accountid and closes
 * the success screen. If the check fails, or any other view is clicked, nothing happens.
 */
package com.brinevo.sns.bakapp.account;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.MeFullfill1Activity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.storage.prefs.AccountPrefs;

final class RegisterSuccessClickListener implements View.OnClickListener
{
  final RegisterSuccessApp activity;

  RegisterSuccessClickListener(RegisterSuccessApp registersuccess)
  {
    activity = registersuccess;
  }

  public final void onClick(View view)
  {
    switch (view.getId()) {
    default:
      return;
    case R.id.register_success_btn_other:
      if (MaxApplication.getInstance().canProceed((Context) activity)) {
        Bundle bundle = new Bundle();
        bundle.putString("accountid", AccountPrefs.getAccountId());
        //跳入完善资料
        ActivityLauncher.launch(activity, MeFullfill1Activity.class, bundle);
        activity.finish();
      }
      break;
    }
  }
}
