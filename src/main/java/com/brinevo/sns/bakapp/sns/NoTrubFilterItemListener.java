/*
 * Applies a choice from the filter dialog: it copies the chosen label into pwdModeText and turns
 * the position into the activity's status code.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.R;

final class NoTrubFilterItemListener implements DialogInterface.OnClickListener {

	final NoTrubFilterClickListener filterListener;

	NoTrubFilterItemListener(NoTrubFilterClickListener filterListener) {
		super();
		this.filterListener = filterListener;
	}

	public final void onClick(DialogInterface dialog, int which) {

		String[] array_modes = filterListener.activity.getResources().getStringArray(
				R.array.message_filter);
		filterListener.activity.pwdModeText.setText(array_modes[which]);
		// Positions are offset by two. Item 0 gives status 2 and item 1 gives status 3, so this
		// dialog never produces status 1.
		filterListener.activity.status = which + 2;
		dialog.dismiss();
	}
}
