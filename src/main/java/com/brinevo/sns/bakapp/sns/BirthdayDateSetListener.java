/*
 * Checks a date from the birthday picker against an age worked out from years alone. It stores
 * either the picked date or a fallback of 1 January 1990 in the activity's birth fields, then
 * redraws them through applyBirthday.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.util.Date;

/**
* @ClassName: BirthdayDateSetListener
* @Description: 生日监听器
 */
final class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {
	final MeBaseInfoActivity activity;

	BirthdayDateSetListener(MeBaseInfoActivity baseinfoactivity) {
		this.activity = baseinfoactivity;
	}

	@Override
	public final void onDateSet(DatePicker datepicker, int year, int monthOfYear, int dayOfMonth) {
		// 计算出输入后的年龄
		Date date = new Date(System.currentTimeMillis());
		int myear = date.getYear();

		// Date.getYear counts from 1900; e.g. getYear 120 and a picked year of 2000 give
		// 1900+120-2000 = 20. Month and day are ignored, so someone whose birthday is still to
		// come this year counts one year older.
		int getage = 1900 + myear - year; // 计算年龄(根据年份算)
		// Accepted ages are 12 to 99. Anything outside shows a toast and resets to year 1990,
		// month 0 (the picker counts January as 0) and day 1.
		if (getage <= 11 || getage >= 100) {
			activity.birthYear = 1990;
			activity.birthMonth = 0;
			activity.birthDay = 1;
			new ToastMessage(activity, "年龄不能小于12岁且不能大于99岁!");
			MeBaseInfoActivity.applyBirthday(activity);
		} else {
			activity.birthYear = year;
			activity.birthMonth = monthOfYear;
			activity.birthDay = dayOfMonth;
			MeBaseInfoActivity.applyBirthday(activity);
		}
	}
}
