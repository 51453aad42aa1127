/*
 * Click handler that hands the save action to its NoTrubSettingActivity. It holds no state beyond
 * that reference.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;

final class NoTrubClickListener implements View.OnClickListener {

	final NoTrubSettingActivity activity;

	NoTrubClickListener(NoTrubSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.saveSettings();
	}
}
