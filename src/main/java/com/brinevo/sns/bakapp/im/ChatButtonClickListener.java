/*
 * Routes clicks from the chat screen's buttons to ChatActivity. It shows or hides the smiley
 * panel, the bottom menu and the text or voice input areas, closes the activity, and sends typed
 * text. Opening a panel also hides the soft keyboard.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.brinevo.sns.bakapp.R;

final class ChatButtonClickListener implements android.view.View.OnClickListener {
	final ChatActivity activity;
	ChatButtonClickListener(ChatActivity activity) {
		this.activity=activity;
	}
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.im_chat_morebtn:
			// The more button first closes an open smiley panel; only when none is open does it
			// toggle the bottom menu.
			if(activity.smileyLayout.isShown()){
				activity.smileyLayout.setVisibility(View.GONE);
			}else{
				if(activity.bottomMenuTabel.isShown()){
					activity.bottomMenu.setVisibility(View.GONE);
				}else{
					activity.smileyLayout.setVisibility(View.GONE);
					activity.bottomMenu.setVisibility(View.VISIBLE);
					ChatActivity.hideSoftInput(activity);
				}
			}
			break;
		case R.id.im_chat_title_gobackview:
			activity.finish();
			break;
		case R.id.smileyButton:
			if(activity.smileyLayout.isShown()){
				activity.bottomMenu.setVisibility(View.GONE);
				activity.smileyLayout.setVisibility(View.GONE);
			}else{
				// The smiley panel always opens together with the bottom menu, and its adapter is
				// made ready before the keyboard is hidden.
				activity.bottomMenu.setVisibility(View.VISIBLE);
				activity.smileyLayout.setVisibility(View.VISIBLE);
				ChatActivity.ensureSmileyAdapter(activity);
				ChatActivity.hideSoftInput(activity);
			}
			break;
		case R.id.im_chat_btn_goback_text:
			activity.chatVoiceLayout.setVisibility(View.GONE);
			activity.chatTextLayout.setVisibility(View.VISIBLE);
			break;
		case  R.id.chatSendButton:
			String msg=activity.inputEditText.getText().toString();
			// With empty input the send button switches to voice mode instead of sending: text ""
			// has length 0, so the voice layout is shown and both panels collapse.
			if(msg.length()>0){
				ChatActivity.sendTextMessage(activity);
			}else{
				activity.chatTextLayout.setVisibility(View.GONE);
				activity.chatVoiceLayout.setVisibility(View.VISIBLE);
				activity.smileyLayout.setVisibility(View.GONE);
				activity.bottomMenu.setVisibility(View.GONE);
				ChatActivity.hideSoftInput(activity);
			}
			break;
		}
	}
}
