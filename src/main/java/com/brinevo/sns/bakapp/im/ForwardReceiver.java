/*
 * Relays a broadcast to the service's main handler. The "flag" extra (0 if absent) becomes
 * Message.what, and the Intent itself becomes Message.obj, where handler cases read their extras.
 */
package com.brinevo.sns.bakapp.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

final class ForwardReceiver extends BroadcastReceiver {
	final LoginIMService service;

	ForwardReceiver(LoginIMService outer) {
		this.service = outer;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Message message = new Message();
		message.what = intent.getIntExtra("flag", 0);
		message.obj = intent;
		this.service.mainHandler.sendMessage(message);
	}
}
