/*
 * Process-wide registry of named background jobs. submit wraps a Runnable in a WorkTask, records
 * it under its name and starts its thread. The runnables are given getHandler; when a message
 * carrying a runnable reaches that handler, TaskManagerHandler looks up the matching WorkTask and
 * completes it, which forwards the result to the caller's handler.
 */
package com.brinevo.sns.bakapp;

import android.os.Handler;

import java.util.HashMap;
import java.util.Iterator;

public final class TaskManager
{
	/**
	 * Entries are never removed in this class, so findByName also finds tasks that have already
	 * completed.
	 */
	private HashMap tasks;
	private Handler handler;
	private static TaskManager instance = null;

	private TaskManager()
	{
		handler = new TaskManagerHandler(this);
		tasks = new HashMap();
	}

	/**
	 * Created on first use; every caller shares the same task map and handler.
	 */
	public static TaskManager getInstance()
	{
		if (instance == null)
			instance = new TaskManager();
		return instance;
	}

	public final WorkTask findByRunnable(Runnable runnable)
	{
		String s;
		WorkTask worktask;
		for (Iterator iterator = tasks.keySet().iterator(); iterator.hasNext();)
		{
			s = (String) iterator.next();
			worktask = (WorkTask) tasks.get(s);
			// Matches by reference identity, because the message carries the same Runnable object
			// that was submitted.
			if (worktask.getRunnable() == runnable)
				return worktask;
		}

		return null;
	}

	public final WorkTask findByName(String s)
	{
		if (tasks.containsKey(s))
			return (WorkTask) tasks.get(s);
		else
			return null;
	}

	public final void submit(String s, Runnable runnable, Handler handler, int i)
	{
		WorkTask worktask = new WorkTask(s, runnable, handler, i);
		// Submitting a second task under the same name replaces the entry, after which the older
		// task's completion is no longer forwarded.
		tasks.put(s, worktask);
		worktask.start2();
	}

	public final Handler getHandler()
	{
		return handler;
	}
}
