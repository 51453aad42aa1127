package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * CheckBox点确认后，获取选择结果并便签上显示选中的内容
 * 
 * 
 */
final class InterestDismissListener implements DialogInterface.OnDismissListener
{
    /**
     * 个人信息界面
     */
    final MeBaseInfoActivity activity;

    /**
     * @param activity 个人信息界面
     */
    InterestDismissListener(MeBaseInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {

        // Saves only after a normal close, never after the custom-input option closed the dialog.
        if (!activity.customHobby && activity.saveOnDismiss)
        {
            // 如果非自定义，遍历选择结果显示到页面
            if (!MeBaseInfoActivity.exceedsHobbyLimit(activity.hobbyChecked))
            {
                for (int i = 0; i < activity.hobbyChecked.length; i++)
                {
                    if (activity.hobbyChecked[i])
                    {
                        MeBaseInfoActivity.appendHobby(activity.hobbyOptions[i] + "、");
                    }
                }
                // Drops the trailing "、", e.g. "A、B、" becomes "A、B"; an empty string is left as
                // is.
                if (MeBaseInfoActivity.hobbies.length() > 1)
                {
                    MeBaseInfoActivity.hobbies = MeBaseInfoActivity.hobbies.substring(0,
                            MeBaseInfoActivity.hobbies.length() - 1);
                }
                this.activity.saveHobbies(MeBaseInfoActivity.hobbies);
            }

        }
    }

}
