/*
 * Runs when the hobby dialog closes after a confirmed, non-custom choice and exceedsThreeSelected
 * reports false. It passes each ticked choice with a trailing '、' into the static fancySelection
 * and shows the result through applyChoiceText.
 */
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

        if (!activity.customHobby && activity.hobbyConfirmed)
        {
            // 如果非自定义，遍历选择结果显示到页面
            if (!MeBaseInfoActivity.exceedsThreeSelected(activity.checked))
            {
                for (int i = 0; i < activity.checked.length; i++)
                {
                    if (activity.checked[i])
                    {
                        MeBaseInfoActivity.appendFancySelection(activity.choices[i] + "、");
                    }
                }
                // The last character is dropped only when the text is longer than one character,
                // so a value such as "A、B、" ends as "A、B".
                if (MeBaseInfoActivity.fancySelection.length() > 1)
                {
                    MeBaseInfoActivity.fancySelection = MeBaseInfoActivity.fancySelection.substring(0,
                            MeBaseInfoActivity.fancySelection.length() - 1);
                }
                MeBaseInfoActivity.applyChoiceText(this.activity, MeBaseInfoActivity.fancySelection);
            }

        }
    }

}
