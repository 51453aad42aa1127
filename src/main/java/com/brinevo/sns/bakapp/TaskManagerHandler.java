/*
 * Completes tasks: each message's obj is taken as the Runnable that finished, its WorkTask is
 * found in the TaskManager, and that WorkTask forwards the result. Messages for unknown runnables
 * are ignored.
 */
package com.brinevo.sns.bakapp;

import android.os.Handler;
import android.os.Message;

final class TaskManagerHandler extends Handler
{
	final TaskManager manager;

	TaskManagerHandler(TaskManager taskmanager)
	{
		manager = taskmanager;
	}

	@Override
	public final void handleMessage(Message message)
	{
		Runnable runnable = (Runnable) message.obj;
		WorkTask worktask = manager.findByRunnable(runnable);
		if (worktask != null)
			worktask.complete();
		super.handleMessage(message);
	}
}
