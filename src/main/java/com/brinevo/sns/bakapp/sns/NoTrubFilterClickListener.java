/*
 * Opens a list dialog of the message_filter entries. NoTrubFilterItemListener applies the chosen
 * item to the activity.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.AlertDialog;
import android.view.View;

import com.brinevo.sns.bakapp.R;

final class NoTrubFilterClickListener implements View.OnClickListener {

	final NoTrubSettingActivity activity;

	NoTrubFilterClickListener(NoTrubSettingActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View view) {
		(new AlertDialog.Builder(activity)).setTitle("过滤选项").setItems(
				R.array.message_filter, new NoTrubFilterItemListener(this))
				.show();
		// show() does not block, so this runs as soon as the dialog opens. The activity is
		// therefore marked changed even if no item is picked.
		NoTrubSettingActivity.markChanged(activity);
	}

}
