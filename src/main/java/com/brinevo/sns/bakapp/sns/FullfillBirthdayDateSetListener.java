/*
 * Checks a picked birthday against the current year. If it passes, the date is stored on
 * MeFullfill2Activity; if not, fixed default values are stored and a warning is shown. The
 * birthday views are refreshed either way.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.brinevo.sns.bakapp.notice.ToastMessage;

import java.util.Date;

/**
 * 生日点确定按钮时，将选择结果显示在生日便签上
 * 
 * 
 */
final class FullfillBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener
{
    /**
     * 个人信息界面
     */
    final MeFullfill2Activity activity;

    /**
     * @param activity 个人信息界面
     */
    FullfillBirthdayDateSetListener(MeFullfill2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month,
            int dayOfMonth)
    {
        // Date.getYear returns the year minus 1900, so adding 1900 gives the difference in
        // calendar years. Only differences of 12 through 99 pass: a difference of 11 fails, and so
        // does 100.
        if ((new Date(System.currentTimeMillis()).getYear() - year + 1900) > 11
                && (new Date(System.currentTimeMillis()).getYear() - year + 1900) < 100)
        {
            activity.year = year;
            activity.month = month;
            activity.day = dayOfMonth;
            MeFullfill2Activity.updateBirthdayViews(activity);
        } else
        {
            new ToastMessage(activity, "年龄不能小于12岁且不能大于99岁!");
            activity.year = 1990;
            activity.month = 0;
            activity.day = 1;
            MeFullfill2Activity.updateBirthdayViews(activity);
        }
    }

}
