/*
 * Opens a tapped image message in ChatImgViewActivity with the current title and the message,
 * unless its type is 1018 or 1019, which shows a destroyed-image toast instead.
 */
package com.brinevo.sns.bakapp.im;

import android.content.Intent;
import android.view.View;

import com.brinevo.sns.bakapp.notice.ToastMessage;

final class ImageClickListener implements View.OnClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	ImageClickListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BurnImageMessage msg1 = (BurnImageMessage) v.getTag();
		String load_index=activity.titleText.getText().toString();
		if(msg1.type != 1019 && msg1.type != 1018){
			Intent intent = new Intent(activity,ChatImgViewActivity.class);
			intent.putExtra("title_text", load_index);
			intent.putExtra("img_message", msg1);
			// Types 1016 and 1017 open with request code 17 and the rest with 16, so the result
			// callback can tell them apart.
			if(msg1.type != 1017 && msg1.type != 1016){
				activity.startActivityForResult(intent, 16);
			}else{
				activity.startActivityForResult(intent, 17);
			}
		}else{
			new ToastMessage(activity, "图片已被销毁");
		}
	}
}
