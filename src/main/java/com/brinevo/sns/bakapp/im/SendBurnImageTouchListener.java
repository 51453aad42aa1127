/*
 * Handles touches on ChatActivity's burn image button: it shows the pressed icon on down and opens
 * a choice dialog on release. Non-VIP users get a one-option dialog with code 6. VIP users with
 * mounted external storage get a camera-or-album dialog with code 3, and burnImageMode is set;
 * without storage, a toast is shown. The bottom menu is hidden on every release, and every event
 * is consumed.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

import alvoVan.max.project.im.MaxApplication;

final class SendBurnImageTouchListener implements View.OnTouchListener {
	final ChatActivity chatActivity;
	
	SendBurnImageTouchListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The view must be a LinearLayout whose first child is the ImageView that gets the
		// background.
		LinearLayout burnLinearLayout = (LinearLayout) view;
		ImageView imageView = (ImageView) burnLinearLayout.getChildAt(0);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The pressed icon is shown on down; the normal icon returns on cancel and on up.
			imageView.setBackgroundResource(R.drawable.im_chat_menugroup_burn_pre);
			break;
		case MotionEvent.ACTION_CANCEL:
			imageView.setBackgroundResource(R.drawable.im_chat_menugroup_burn);
			break;
		case MotionEvent.ACTION_UP:
			imageView.setBackgroundResource(R.drawable.im_chat_menugroup_burn);
			if (!MaxApplication.getInstance().isVip()) {
				DialogHelper.showChoiceDialog(this.chatActivity, this.chatActivity.activityResultHandler, "VIP专享-发送私密照",
						new String[] { "立即发送" }, this.chatActivity.getString(R.string.im_chat_burnableimg_dialgo_text), 6);
				this.chatActivity.bottomMenu.setVisibility(View.GONE);
				break;
			}
			if ("mounted".equals(Environment.getExternalStorageState())) {
				DialogHelper.showChoiceDialog(this.chatActivity, this.chatActivity.activityResultHandler, "VIP专享-发送私密照",
						new String[] { "拍照", "相册图片" }, this.chatActivity.getString(R.string.im_chat_burnableimg_dialgo_text), 3);
				// Set only when the VIP dialog opens.
				this.chatActivity.burnImageMode = true;
			} else {
				new ToastMessage(chatActivity, "请插入SD卡");
			}
			this.chatActivity.bottomMenu.setVisibility(View.GONE);
		}
		return true;
	}

}
