/*
 * Dialog button handler that finishes the settings activity, reached through the handler's
 * activity field; the index of the pressed button is ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

final class MeSettingsExitListener implements DialogInterface.OnClickListener {

  final MeSettingsHandler handler;

  MeSettingsExitListener(MeSettingsHandler handler) {
    this.handler = handler;
  }

  public final void onClick(DialogInterface dialog, int which) {
    this.handler.activity.finish();
  }
}
