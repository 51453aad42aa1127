/*
 * TimerTask that calls HBMain.proceed on the timer thread when it fires.
 */
package com.brinevo.sns.bakapp;

import java.util.TimerTask;

final class DelayedStartTask extends TimerTask
{
	final HBMain activity;

	DelayedStartTask(HBMain main)
	{
		activity = main;
	}

	@Override
	public final void run()
	{
		activity.proceed();
	}
}
