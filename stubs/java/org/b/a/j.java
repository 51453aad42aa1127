/*
 * Stands in for the obfuscated asmack name org.b.a.j, which is Smack's ConnectionConfiguration: a thin
 * subclass of Smack 3.2.1's class with the short method names the app calls.
 */
package org.b.a;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.proxy.ProxyInfo;

public class j extends ConnectionConfiguration
{
	public j(String host, int port, String serviceName, ProxyInfo proxy)
	{
		super(host, port, serviceName, proxy);
	}

	/** setSecurityMode */
	public void a(k mode)
	{
		setSecurityMode(mode.mode);
	}

	/** setTruststorePath */
	public void b(String path)
	{
		setTruststorePath(path);
	}

	/** setTruststoreType */
	public void c(String type)
	{
		setTruststoreType(type);
	}

	/** setDebuggerEnabled(true) */
	public void t()
	{
		setDebuggerEnabled(true);
	}

	/** setSendPresence(false): the app sends its own presence after login */
	public void u()
	{
		setSendPresence(false);
	}
}
