/*
 * Relays "IRoster" broadcasts to the registered handlers, using the delContact extra as the
 * message code, or -1 when that extra is absent.
 */
package com.brinevo.sns.bakapp.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public class IRosterEventReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		if (intent.getAction().equals("IRoster")) {
			Message msg = new Message();
			msg.what = intent.getIntExtra("delContact", -1);
			dispatch(msg);
		}
	}

	private void dispatch(Message msg) {
		if (msg != null) {
			for (int i = 0; i < listeners.size(); ++i) {
				Handler listener = (Handler) listeners.get(i);
				if (listener != null) {
					// Each handler gets its own copy, since one Message instance cannot be queued
					// twice.
					Message m = new Message();
					m.copyFrom(msg);
					listener.sendMessage(m);
				}
			}
		}
	}

	private ArrayList listeners = new ArrayList();

}
