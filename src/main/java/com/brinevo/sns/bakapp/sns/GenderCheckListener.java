/*
 * Maps the checked radio button to a gender code on MeFullfill2Activity, "1" for the boy button
 * and "2" for the girl button, and copies the code into personal.gender.
 */
package com.brinevo.sns.bakapp.sns;

import android.widget.RadioGroup;

import com.brinevo.sns.bakapp.R;

/**
 * 性别选择监听
 * 
 * 
 */
final class GenderCheckListener implements RadioGroup.OnCheckedChangeListener
{
    /**
     * 完善资料第二步界面
     */
    final MeFullfill2Activity activity;

    /**
     * @param activity 完善资料第二步界面
     */
    GenderCheckListener(MeFullfill2Activity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {

        if (checkedId == R.id.me_fillfull_boyRadio)
        {
            activity.selectedGender = "1";
        } else if (checkedId == R.id.me_fillfull_girlRadio)
        {
            activity.selectedGender = "2";
        }

        // Any other id keeps the earlier selectedGender; if that value is the empty string, "2" is
        // stored instead.
        activity.personal.gender = activity.selectedGender;
        if (("").equals(activity.personal.gender))
        {
            activity.personal.gender = "2";
        }
    }
}
