/*
 * Holds the application, a context and a DialogHandler bound to this controller; messages posted
 * to handler dismiss the loading dialog and show request results in this context.
 */
package alvoVan.max.project.im;

import android.content.Context;
import android.os.Handler;

/**
 * 全局dialog的控制的 
 */
public final class DialogController {
	final MaxApplication application;
	public Handler handler;
	Context context;

	public DialogController(MaxApplication application, Context context) {
		this.application = application;
		this.handler = new DialogHandler(this);
		this.context = context;
	}

}
