/*
 * Handles ticks in the hobby multi-choice dialog of MeBaseInfoActivity. Picking the custom entry
 * closes the dialog and opens a free-text input; any other entry updates the checked array.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

import com.brinevo.sns.bakapp.notice.ToastMessage;

/**
 * 点兴趣爱好项目时的选中监听
 * 
 */
final class InterestChoiceListener implements DialogInterface.OnMultiChoiceClickListener
{
    /**
     * 个人信息界面
     */
    final MeBaseInfoActivity activity;

    /**
     * @param activity 个人信息界面
     */
    InterestChoiceListener(MeBaseInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked)
    {
        // 标记是否选择过
        this.activity.hobbyChosen = true;

        if (activity.choices[which].equals("自定义"))
        {
            activity.customHobby = true;
            // These flags make InterestDismissListener skip rebuilding the hobby text when the
            // dismiss below fires.
            activity.hobbyConfirmed = false;
            dialog.dismiss();

            MeBaseInfoActivity.showFancyInput(this.activity, "兴趣爱好",
                    this.activity.fancyText.getText().toString(), this.activity);
        } else
        {
            activity.customHobby = false;
            // The limit is tested on the checked array before this click is recorded, and the
            // click is recorded either way; the toast only warns.
            if (MeBaseInfoActivity.exceedsThreeSelected(activity.checked))
            {
                new ToastMessage(activity, "爱好最多选择三项");
            }
            if (isChecked)
            {
                activity.checked[which] = true;
            } else
            {
                activity.checked[which] = false;
            }

        }
    }
}
