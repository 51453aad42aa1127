/*
 * Handles touches on the send-picture item of ChatActivity's bottom menu. Press and cancel only
 * swap the icon. Release restores the icon and, if external storage is mounted, opens a two-item
 * list dialog (camera or album) reporting to activityResultHandler with the value 3, and clears
 * burnImageMode. Without mounted storage it shows a toast instead. The menu is hidden on release
 * in both cases.
 */
package com.brinevo.sns.bakapp.im;

import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.notice.ToastMessage;

final class SendPicTouchListener implements OnTouchListener {
	final ChatActivity chatActivity;

	SendPicTouchListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		LinearLayout sendPicLayout = (LinearLayout) view;
		ImageView sendPicImage = (ImageView) sendPicLayout.getChildAt(0);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sendPicImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sendpic_pre);
			break;
		case MotionEvent.ACTION_UP:
			sendPicImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sendpic);

			// 检查是否存在SD卡
			if (!Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				new ToastMessage(chatActivity, "请插入SD卡");
			} else {
				final String[] sdPicItems = { "拍照", "相册图片" };
				DialogHelper.showListDialog(chatActivity, chatActivity.activityResultHandler,
						"选择图片", sdPicItems, 3);
				// burnImageMode is cleared only when the dialog opens; with no storage it keeps
				// its previous value.
				chatActivity.burnImageMode = false;
			}
			chatActivity.bottomMenu.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_CANCEL:
			sendPicImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sendpic);
			break;
		}

		return true;
	}
}
