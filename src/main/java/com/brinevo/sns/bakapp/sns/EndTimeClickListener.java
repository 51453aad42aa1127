/*
 * Opens a 24-hour time picker for the end time, starting at the hour and minute held in the
 * activity's calendar.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.TimePickerDialog;
import android.view.View;

import java.util.Calendar;

final class EndTimeClickListener implements View.OnClickListener {

    final DischargeSettingsActivity activity;

    EndTimeClickListener(DischargeSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onClick(View v) {
        // The last argument true selects 24-hour mode, and the chosen time is handled by
        // EndTimeSetListener.
        new TimePickerDialog(
            activity,
            new EndTimeSetListener(this),
            activity.calendar.get(Calendar.HOUR_OF_DAY),
            activity.calendar.get(Calendar.MINUTE),
            true)
        .show();
    }
}
