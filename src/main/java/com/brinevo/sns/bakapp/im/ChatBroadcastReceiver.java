/*
 * Forwards each received broadcast to ChatActivity's handler as a Message. Its what is the
 * intent's "flag" extra, or 0 when that extra is absent, and its obj is the intent itself, so the
 * handling runs on the handler's looper thread.
 */
package com.brinevo.sns.bakapp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ChatBroadcastReceiver extends BroadcastReceiver {
	final ChatActivity chatActivity;

	ChatBroadcastReceiver(ChatActivity activity) {
		this.chatActivity = activity;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent) {
		Message msg = new Message();
		msg.what = paramIntent
				.getIntExtra("flag", 0);
		msg.obj = paramIntent;
		chatActivity.handler.sendMessage(msg);
	}

}
