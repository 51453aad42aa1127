/*
 * Stands in for the obfuscated asmack name org.b.a.k, Smack's ConnectionConfiguration.SecurityMode.
 */
package org.b.a;

import org.jivesoftware.smack.ConnectionConfiguration;

public final class k
{
	public static final k required = new k(ConnectionConfiguration.SecurityMode.required);

	final ConnectionConfiguration.SecurityMode mode;

	private k(ConnectionConfiguration.SecurityMode mode)
	{
		this.mode = mode;
	}
}
