/*
 * Represents one submitted job. start2 runs the runnable on a new thread. complete sends each
 * registered handler a message that has the stored code as what and the runnable as obj, which is
 * how callers such as AutoRegisterHandler get the finished task back.
 */
package com.brinevo.sns.bakapp;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

public final class WorkTask
{
	private String taskName;
	private Runnable runnable;
	private int what;
	private boolean finished;
	private ArrayList handlers;

	public WorkTask(String s, Runnable runnable, Handler handler, int i)
	{
		finished = false;
		taskName = s;
		this.runnable = runnable;
		handlers = new ArrayList();
		// With a null handler the list stays empty, so complete notifies no one.
		if (handler != null)
			handlers.add(handler);
		what = i;
	}

	public final void start2()
	{
		(new Thread(runnable)).start();
	}

	public final Runnable getRunnable()
	{
		return runnable;
	}

	public final void complete()
	{
		finished = true;
		for (int i = 0; i < handlers.size(); i++)
		{
			Handler handler = (Handler) handlers.get(i);
			// Each message is obtained from its own target handler, so each handler receives it on
			// that handler's thread.
			Message message = handler.obtainMessage();
			message.what = what;
			message.obj = runnable;
			handler.sendMessage(message);
		}

	}
}
