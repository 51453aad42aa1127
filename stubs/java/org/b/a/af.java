/*
 * Stands in for the obfuscated asmack name org.b.a.af, Smack's Roster (its static default mode).
 */
package org.b.a;

import org.jivesoftware.smack.Roster;

public final class af
{
	private af()
	{
	}

	/** Roster.setDefaultSubscriptionMode */
	public static void a(aj mode)
	{
		Roster.setDefaultSubscriptionMode(mode.mode);
	}
}
