/*
 * Stands in for the obfuscated asmack name org.b.a.d.c, Smack's provider.ProviderManager.
 */
package org.b.a.d;

import org.jivesoftware.smack.provider.ProviderManager;

public final class c
{
	private c()
	{
	}

	/** ProviderManager.getInstance */
	public static ProviderManager a()
	{
		return ProviderManager.getInstance();
	}
}
