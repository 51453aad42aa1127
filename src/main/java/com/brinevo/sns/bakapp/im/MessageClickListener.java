/*
 * Builds the actions for a tapped message: copy for type 1001 only, then delete and resend. It
 * shows them through DialogHelper with portraitHandler and keeps the tapped view on the activity.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;
import android.widget.ImageView;

import com.brinevo.sns.bakapp.data.DialogHelper;

import java.util.ArrayList;

final class MessageClickListener implements View.OnClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	MessageClickListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The view must be an ImageView whose tag is a BaseChatMessage, or these casts throw.
		activity.clickedImageView = (ImageView)v;
		BaseChatMessage msg = (BaseChatMessage)v.getTag();
		ArrayList<String> labels = new ArrayList<String>();
		if(msg.getSourceType() == 1001) {
			labels.add("复制");
		}
		labels.add("删除");
		labels.add("重发");
		DialogHelper.showListDialog(activity, activity.portraitHandler, "操作", labels, 1,msg);
	}
}
