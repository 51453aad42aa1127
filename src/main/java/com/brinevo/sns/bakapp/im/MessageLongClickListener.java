/*
 * Long-press menu: copy for type 1001 only and delete always. Resend is added only when chunkSize
 * is 16 and the type is not voice (1002), and returning true consumes the press.
 */
package com.brinevo.sns.bakapp.im;

import android.view.View;

import com.brinevo.sns.bakapp.data.DialogHelper;

import java.util.ArrayList;

final class MessageLongClickListener implements View.OnLongClickListener {
	
	/**
	 * 主界面控制器
	 */
	final ChatActivity activity;
	
	/**
	 * 
	 * @param activity 主界面控制器
	 */
	MessageLongClickListener(ChatActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		// The view tag must be a BaseChatMessage, or this cast throws.
		BaseChatMessage msg = (BaseChatMessage)v.getTag();
		ArrayList<String> labels = new ArrayList<String>();
		if(msg.getSourceType() == 1001) {
			labels.add("复制");
		}
		labels.add("删除");
		if(msg.getChunkSize() == 16 && msg.sourceType != 1002) {
			labels.add("重发");
		}
		DialogHelper.showListDialog(activity, activity.portraitHandler, "操作", labels, 1,msg);
		return true;
	}
}
