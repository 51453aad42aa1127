/*
 * Broadcast receiver that forwards each Intent to the application's chatEventHandler, using the
 * Intent's int "flag" extra as the message code and the Intent itself as obj.
 */
package alvoVan.max.project.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * Intent广播转发接收者
 *
 */
final class IntentForwardReceiver extends BroadcastReceiver {
	final MaxApplication application;

	IntentForwardReceiver(MaxApplication application) {
		this.application = application;
	}

	public final void onReceive(Context context, Intent intent) {
		Message message = new Message();
		// A missing flag gives 0, which ChatEventHandler ignores.
		message.what = intent.getIntExtra("flag", 0);
		message.obj = intent;

		application.chatEventHandler.sendMessage(message);
	}
}
