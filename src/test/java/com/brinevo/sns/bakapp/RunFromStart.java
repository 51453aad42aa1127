package com.brinevo.sns.bakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.brinevo.sns.bakapp.call.TeachPagesActivity;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.ConnectionManager;

import java.util.concurrent.TimeUnit;


/**
 * Not a test: starts the app from HBMain in Robolectric against the portal and chat server stand-ins, follows the
 * screens it starts, creates the services that it started, and prints the screen it reaches with its visible texts
 * and the chat login state. With -Daccount=NAME -Dpassword=PWD the stand-in knows that account and the device
 * holds its saved login. README: "Start the app".
 */
public class RunFromStart extends PortalTest
{
	@Test
	public void run() throws Exception
	{
		String chatServerPid = startChatServer();
		try
		{
			startApp(System.getProperty("account"));
		} finally
		{
			new ProcessBuilder("kill", chatServerPid).start().waitFor();
		}
	}

	private void startApp(String account) throws Exception
	{
		if (account != null)
			loggedIn(account, System.getProperty("password", "123456"));
		Activity screen = Robolectric.buildActivity(HBMain.class).setup().get();
		for (int hops = 0; hops < 5; hops++)
		{
			final Activity current = screen;
			final Intent[] next = new Intent[1];
			settle(4000, () -> (next[0] = shadowOf(current).getNextStartedActivity()) != null);
			if (next[0] == null)
				break;
			if (next[0].getComponent().getClassName().equals(TeachPagesActivity.class.getName()))
			{
				// the guide pages of a first start: the user reads them to the end
				System.out.println("GUIDE: " + TeachPagesActivity.class.getName());
				shadowOf(current).receiveResult(next[0], Activity.RESULT_OK, null);
				continue;
			}
			Class<? extends Activity> c = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(c, next[0]).setup().get();
		}
		// the services that the app started; LoginIMService binds IMService half a second after it is created
		createStartedServices();
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		settle(account == null ? 1500 : 15000, () -> MaxApplication.getInstance().isConnected());
		settle(1500, () -> false);
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		ConnectionManager im = MaxApplication.getInstance().getImConnection();
		System.out.println("SCREEN: " + screen.getClass().getName() + "\nIM: " + (im != null && im.isLoggedIn()
				? "logged in as " + StringUtils.parseBareAddress(im.getConnection().getUser()) : "not logged in") + "\nTEXTS:" + texts);
		if (im != null)
			im.disconnect();
	}

	private static void collect(View view, StringBuilder out)
	{
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append("\n  ").append(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
