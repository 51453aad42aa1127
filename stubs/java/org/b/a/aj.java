/*
 * Stands in for the obfuscated asmack name org.b.a.aj, Smack's Roster.SubscriptionMode.
 */
package org.b.a;

import org.jivesoftware.smack.Roster;

public final class aj
{
	public static final aj manual = new aj(Roster.SubscriptionMode.manual);

	final Roster.SubscriptionMode mode;

	private aj(Roster.SubscriptionMode mode)
	{
		this.mode = mode;
	}
}
