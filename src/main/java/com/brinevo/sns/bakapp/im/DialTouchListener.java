/*
 * Handles touches on the dial item of ChatActivity's bottom menu. Press and cancel only swap the
 * icon. Release restores the icon, shows a loading dialog and starts an AccountLoginRequest on a
 * new thread for the encoded id of the chat peer, handing it the activity's uiHandler. It then
 * hides the menu.
 */
package com.brinevo.sns.bakapp.im;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.request.AccountLoginRequest;

final class DialTouchListener implements OnTouchListener {
	final ChatActivity chatActivity;

	DialTouchListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// The touched view must be a LinearLayout whose first child is the ImageView icon, or
		// these casts fail.
		LinearLayout dialLayout = (LinearLayout) view;
		ImageView dialImage = (ImageView) dialLayout.getChildAt(0);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dialImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_dial_pre);
			break;
		case MotionEvent.ACTION_UP:
			dialImage.setBackgroundResource(R.drawable.im_chat_menugroup_dial);

			String accountId = AccountIdEncoder.encode(chatActivity.jid);
			// 显示加载框
			chatActivity.loadingDialog = DialogHelper.showLoading(chatActivity, false,
					"正在建立通话连接..");
			// 发送连接命令
			final AccountLoginRequest accountLoginRequest = new AccountLoginRequest(
					chatActivity.uiHandler, accountId);
			// The request runs off the UI thread and is handed uiHandler as its only link back to
			// the activity.
			new Thread(accountLoginRequest).start();
			chatActivity.bottomMenu.setVisibility(View.GONE);
			break;
		case MotionEvent.ACTION_CANCEL:
			dialImage.setBackgroundResource(R.drawable.im_chat_menugroup_dial);
			break;
		}

		// Returning true consumes the gesture, so the UP and CANCEL events of the same touch keep
		// reaching this listener.
		return true;
	}

}
