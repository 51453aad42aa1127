/*
 * Handles touches on the template-sentence item of ChatActivity's bottom menu. On release, if the
 * application already holds message templates, it shows a dialog built by
 * ChatActivity.createTemplateDialog. Otherwise it shows a loading dialog and fetches the templates
 * with a MessageTemplateRequest on a new thread, handing it the activity's handler. Press and
 * cancel only swap the icon, and unlike the other menu items the bottom menu stays visible.
 */
package com.brinevo.sns.bakapp.im;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.data.DialogHelper;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.MessageTemplateRequest;

final class SentenceTouchListener implements OnTouchListener {
	final ChatActivity chatActivity;

	SentenceTouchListener(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		LinearLayout sentenceLayout = (LinearLayout) view;
		ImageView sentenceImage = (ImageView) sentenceLayout.getChildAt(0);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			sentenceImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sentence_pre);
			break;
		case MotionEvent.ACTION_UP:
			sentenceImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sentence);

			// Only a null template list triggers a fetch; an empty but non-null list still goes
			// straight to the dialog.
			if (((MaxApplication) chatActivity.getApplication()).getMessageTemplates() == null) {
				// 显示正在读取数据对话框
				chatActivity.loadingDialog = DialogHelper.showLoading(chatActivity, true,
						"正在获取数据...");
				// The request is handed chatActivity.handler, the same handler that
				// ChatBroadcastReceiver posts to.
				final MessageTemplateRequest messageTemplateRequest = new MessageTemplateRequest(
						chatActivity.handler);
				new Thread(messageTemplateRequest).start();
			} else {
				// The dialog is kept in chatActivity.dialog so the activity can reach it later.
				chatActivity.dialog = ChatActivity.createTemplateDialog(chatActivity, ((MaxApplication) chatActivity.getApplication()).getMessageTemplates());
				chatActivity.dialog.show();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			sentenceImage
					.setBackgroundResource(R.drawable.im_chat_menugroup_sentence);
			break;
		}

		return true;
	}

}
