/*
 * Turns every broadcast it receives, whatever its action or extras, into a message with what 10020
 * for the handler given at construction.
 */
package com.brinevo.sns.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * IM广播接收器,收到广播后向handler发送消息
 */
public class MaxIMBroadcast  extends BroadcastReceiver  {
	
	private Handler handler;

	public MaxIMBroadcast(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Message msg = new Message();
		msg.what   = 10020;
		handler.sendMessage(msg);
	}

}
