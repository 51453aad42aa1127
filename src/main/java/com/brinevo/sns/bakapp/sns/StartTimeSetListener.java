/*
 * Applies a picked start time. It checks the time against the current end time, writes it to
 * startTimeText, and switches the discharge mode to the custom option. This mirrors
 * EndTimeSetListener with the roles swapped.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.brinevo.sns.bakapp.notice.ToastMessage;

final class StartTimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final StartTimeClickListener clickListener;

    StartTimeSetListener(StartTimeClickListener listener) {
        clickListener = listener;
    }

    @Override
	public final void onTimeSet(TimePicker picker, int hour, int minute) {
        String s = DischargeSettingsActivity.pad(hour) + ":" + DischargeSettingsActivity.pad(minute);
        // The end time is read from its text field; an empty field skips the range check.
        String s2 = this.clickListener.activity.endTimeText.getText().toString();
        // s always contains a colon and is never empty, so only a missing end time bypasses
        // validation.
        if (!s.equals("") && !s2.equals("")) {
            try {
                if (!DischargeSettingsActivity.isTimeRangeValid(s, s2)) {
                    new ToastMessage(this.clickListener.activity, "开始时间不能晚于结束时间");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.clickListener.activity.startTimeText.setText(DischargeSettingsActivity.pad(hour) + ":" + DischargeSettingsActivity.pad(minute));
        // If option 2 ("byMySelf") is not already selected, the selection is reset, the mode is
        // set, and only option 2 is checked.
        if (!((DischargeOptionHolder) clickListener.activity.options.get(2)).selected) {
            clickListener.activity.resetSelection();
            clickListener.activity.dischargeMode = "byMySelf";
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(0), false);
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(1), false);
            DischargeSettingsActivity.setOptionChecked((DischargeOptionHolder) clickListener.activity.options.get(2), true);
        }
    }

}
