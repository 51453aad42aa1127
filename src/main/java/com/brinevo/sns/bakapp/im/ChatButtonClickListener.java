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
			// When the smiley panel is open, this only hides it and leaves menuPanel as it is.
			if(activity.smileyPanel.isShown()){
				activity.smileyPanel.setVisibility(View.GONE);
			}else{
				if(activity.menuGroup.isShown()){
					activity.menuPanel.setVisibility(View.GONE);
				}else{
					activity.smileyPanel.setVisibility(View.GONE);
					activity.menuPanel.setVisibility(View.VISIBLE);
					activity.hideSoftInput();
				}
			}
			break;
		case R.id.im_chat_title_gobackview:
			activity.finish();
			break;
		case R.id.smileyButton:
			// The smiley panel opens and closes together with menuPanel. initSmileyPanel runs on
			// every open.
			if(activity.smileyPanel.isShown()){
				activity.menuPanel.setVisibility(View.GONE);
				activity.smileyPanel.setVisibility(View.GONE);
			}else{
				activity.menuPanel.setVisibility(View.VISIBLE);
				activity.smileyPanel.setVisibility(View.VISIBLE);
				activity.initSmileyPanel();
				activity.hideSoftInput();
			}
			break;
		case R.id.im_chat_btn_goback_text:
			activity.voiceInputBar.setVisibility(View.GONE);
			activity.textInputBar.setVisibility(View.VISIBLE);
			break;
		case  R.id.chatSendButton:
			String msg=activity.inputEdit.getText().toString();
			// With empty input, the send button switches to voice input instead. Whitespace-only
			// text counts as non-empty and is sent.
			if(msg.length()>0){
				activity.sendTextMessage();
			}else{
				activity.textInputBar.setVisibility(View.GONE);
				activity.voiceInputBar.setVisibility(View.VISIBLE);
				activity.smileyPanel.setVisibility(View.GONE);
				activity.menuPanel.setVisibility(View.GONE);
				activity.hideSoftInput();
			}
			break;
		}
	}
}
