/*
 * Applies a picked end time. It checks the time against the current start time, writes it to
 * endTimeText, and switches the discharge mode to the custom option. The activity is reached
 * through the click listener that created this object.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.notice.ToastMessage;

final class EndTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final EndTimeClickListener clickListener;

    EndTimeSetListener(EndTimeClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hour, int minute) {
        // The start time is read from the text field, so an empty field means no start has been
        // chosen yet.
        String s = clickListener.activity.startTimeText.getText().toString();
        String s2 = DischargeSettingsActivity.pad(hour) + ":" + DischargeSettingsActivity.pad(minute);
        // s2 always contains a colon, so it is never empty; the range check is skipped only when
        // no start time is set.
        if (!s.equals("") && !s2.equals("")) {
            // If isTimeRangeValid throws, the trace is printed and the end time is still accepted.
            try {
                if (!DischargeSettingsActivity.isTimeRangeValid(s, s2)) {
                    new ToastMessage(this.clickListener.activity, this.clickListener.activity.getString(R.string.end_time_can_not_be_earlier_than_start_time));
                    // A rejected time leaves endTimeText and the option selection unchanged.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.clickListener.activity.endTimeText.setText(DischargeSettingsActivity.pad(hour) + ":" + DischargeSettingsActivity.pad(minute));
        // Option 2 corresponds to mode "byMySelf". If it is not already selected, the selection is
        // reset, the mode is set, and only option 2 is checked.
        if (!((DischargeOptionHolder) clickListener.activity.options.get(2)).selected) {
            clickListener.activity.resetSelection();
            clickListener.activity.dischargeMode = "byMySelf";
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(0), false);
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(1), false);
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(2), true);
        }
    }
}
