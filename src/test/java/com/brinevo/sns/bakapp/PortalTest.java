package com.brinevo.sns.bakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import alvoVan.max.storage.prefs.AccountPrefs;
import portal.ImCommands;
import portal.PortalServer;

/** Base of the job tests: the portal stand-in on loopback, and the app's portal setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest
{
	protected PortalServer portal;

	private static byte[] certificate;

	/** The package's signing certificate: an RSA key of this run's own making, as on any unofficial build. */
	private static synchronized byte[] certificate() throws Exception
	{
		if (certificate == null)
		{
			java.io.File store = java.io.File.createTempFile("sign", ".p12");
			store.delete();
			Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
					"-keyalg", "RSA", "-keysize", "1024", "-alias", "app", "-dname", "CN=run", "-storetype", "PKCS12",
					"-keystore", store.getPath(), "-storepass", "runpass", "-validity", "1").inheritIO().start();
			keytool.waitFor();
			java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
			keys.load(new java.io.FileInputStream(store), "runpass".toCharArray());
			certificate = keys.getCertificate("app").getEncoded();
			store.delete();
		}
		return certificate;
	}

	@Before
	public void startPortal() throws Exception
	{
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
				new android.content.pm.Signature[] { new android.content.pm.Signature(certificate()) };
		// each test runs as a new process: no image loader is left over whose replies wait on an earlier test's looper
		java.lang.reflect.Field images = com.android.volley.toolbox.VolleyTool.class.getDeclaredField("instance");
		images.setAccessible(true);
		images.set(null, null);
		portal = PortalServer.start(0);
		prefs(AccountPrefs.PREFS).edit().putString("portal_url", portal.url()).commit();
		prefs("mMessage").edit().putString("adapi", "http://127.0.0.1:" + portal.port() + "/adapi").commit();
	}

	@After
	public void stopPortal()
	{
		portal.stop();
	}

	protected static android.content.SharedPreferences prefs(String name)
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** A registered account whose login is saved on the device, as after an earlier login. */
	protected PortalServer.Account loggedIn(String account, String password)
	{
		PortalServer.Account a = portal.register(account, password);
		a.sessionKey = "s" + a.userId;
		prefs(AccountPrefs.PREFS).edit().putString("account", a.account).putString("password", password)
				.putString("accountid", a.userId).putString("sessionkey", a.sessionKey).commit();
		prefs("login_state").edit().putBoolean("logged_in", true).commit();
		AccountPrefs.load();
		return a;
	}

	/**
	 * Starts the chat server stand-in (stubs/server/prosody/start.sh) on a free port, points the portal stand-in
	 * and the app's chat setting at it, and returns its pid.
	 */
	protected static String startChatServer() throws Exception
	{
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		Process start = new ProcessBuilder("bash", "stubs/server/prosody/start.sh", String.valueOf(port)).start();
		String pid = new String(start.getInputStream().readAllBytes()).trim();
		if (start.waitFor() != 0)
			throw new IllegalStateException("chat server stand-in (stubs/server/prosody/start.sh, needs prosody) did not start");
		for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(100))
		{
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", port))
			{
				break;
			} catch (java.io.IOException e)
			{
				if (System.currentTimeMillis() > end)
					throw new IllegalStateException("chat server stand-in not listening on " + port);
			}
		}
		ImCommands.chatPort = port;
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("settings_key_xmpp_port", String.valueOf(port)).commit();
		return pid;
	}

	/**
	 * Creates each service that the app started, from its intent, as the host would. A service that the app
	 * binds the host creates itself (robolectric.bindRealServices, pom.xml).
	 */
	protected static void createStartedServices() throws Exception
	{
		android.app.Application app = RuntimeEnvironment.getApplication();
		for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null;)
		{
			String name = app.getPackageManager().resolveService(intent, 0).serviceInfo.name;
			Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create().startCommand(0, 1);
		}
	}

	/** Runs the main looper until the request threads have answered, or the time is up. */
	protected static void settle(long millis, java.util.function.BooleanSupplier done) throws InterruptedException
	{
		long end = System.currentTimeMillis() + millis;
		do
		{
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean())
				return;
			Thread.interrupted();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		ShadowLooper.idleMainLooper();
	}
}
