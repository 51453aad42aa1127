/*
 * Handles a pick in the choices list dialog. The custom entry swaps the list for a free-text hobby
 * input seeded with the current fancyText, and any other entry is applied as the chosen text.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.DialogInterface;

/**
 * @ClassName: BaseInfoItemClickListener
 * @Description: 个人基本信息设置界面选择项监听器
 */
final class BaseInfoItemClickListener implements DialogInterface.OnClickListener {
	final MeBaseInfoActivity activity;

	BaseInfoItemClickListener(MeBaseInfoActivity baseinfoactivity) {
		this.activity = baseinfoactivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 兴趣自定义
		if (activity.choices[which].equals("自定义")) {
			// The list is closed before the input dialog appears, so the two never show together.
			dialog.dismiss();
			MeBaseInfoActivity.showFancyInput(activity, "兴趣爱好", activity.fancyText.getText().toString(), activity);
		} else {
			MeBaseInfoActivity.applyChoiceText(activity, activity.choices[which]);
			dialog.dismiss();
		}
	}
}
