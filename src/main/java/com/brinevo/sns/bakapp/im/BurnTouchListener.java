/*
 * Handles press-and-hold on the button that reveals a burn-after-reading image. On press it shows
 * the bitmap loaded earlier and sets resultCode to 17. If the message cache holds entries for this
 * file, it moves matching cached copies and the stored row to their read type codes and drops the
 * thumbnail from the image loader. It then starts an eight-second BurnCountDownTimer. On release
 * it shows the burnt layout at once.
 */
package com.brinevo.sns.bakapp.im;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.R;

import java.util.List;

final class BurnTouchListener implements OnTouchListener {
    final ChatImgViewActivity activity;

    BurnTouchListener(ChatImgViewActivity activity) {
            this.activity = activity;
    }

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 这里需要重置resultCode
			this.activity.resultCode = 17;
			this.activity.showImgButton.setBackgroundResource(R.drawable.imgview_white_btn_press);
			// 隐藏模糊图，显示原图
			this.activity.blurImage.setVisibility(View.GONE);
			this.activity.contentImage.setVisibility(View.VISIBLE);
			this.activity.contentImage.setImageBitmap(this.activity.image);
			
			// 开始更改数据库信息
			this.activity.countdownText.setVisibility(View.VISIBLE);
			int typeInt = 1019;
    	    // The cache is looked up by imgMessage.text, which holds the file id set by the
    	    // BurnImageMessage constructors.
    	    List<BaseChatMessage> cacheMessageList = (List<BaseChatMessage>) activity.app.getMessageCache().get(activity.imgMessage.text);

    	    if (cacheMessageList != null && cacheMessageList.size() != 0) {
    			for (int j = 0; j < cacheMessageList.size(); j++) {
    				// Only cached copies that match a non-zero message id are changed: 1017
    				// becomes 1019 and 1016 becomes 1018. Their thumbnail URL is also overwritten,
    				// so those copies no longer point at the image.
    				if (this.activity.imgMessage.messageId != 0
    						&& cacheMessageList.get(j).messageId == this.activity.imgMessage.messageId) {
    					BurnImageMessage bim = (BurnImageMessage) cacheMessageList.get(j);
    					if(bim.type == 1017) {
    						bim.type = 1019;
    					}
    					else if(bim.type == 1016) {
    						bim.type = 1018;
    					}
    					bim.setThumbnailUrl("burn them all! hahaha");
    				}
    			}
    			
    			// The stored type follows the same mapping. For example, 1016 is stored as 1018,
    			// and a type already at 1018 or 1019 is written unchanged.
    			if(this.activity.imgMessage.type == 1017) {
    				typeInt = 1019;
    			} else if(this.activity.imgMessage.type == 1016) {
    				typeInt = 1018;
    			} else {
    				typeInt = this.activity.imgMessage.type;
    			}
		
    			// The store update and the loader removal run only when the cache had a non-empty
    			// list for this key; otherwise only the timer starts.
    			this.activity.messageStore.updateMessageType(this.activity.imgMessage.text,
    	    	        this.activity.imgMessage.messageId,
    	    	        typeInt);
    			VolleyTool
    					.getInstance(this.activity)
    					.getmImageLoader()
    					.remove(this.activity.imgMessage.getThumbnailUrl());
    		}
    	
    			
    		BurnCountDownTimer bcdt = new BurnCountDownTimer(this.activity);


			bcdt.start();
			break;
		// Releasing before the countdown ends hides the image right away, and the running timer
		// later finishes in the same layout.
		case MotionEvent.ACTION_UP:
			this.activity.showImgButton.setBackgroundResource(R.drawable.imgview_white_btn);
			this.activity.textContentLayout.setVisibility(View.GONE);
        	this.activity.burnLayout.setVisibility(View.VISIBLE);
		}
		
		return true;
	}

}
