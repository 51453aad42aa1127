package com.brinevo.sns.bakapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.brinevo.sns.bakapp.call.TeachPagesActivity;


/**
 * Not a test: starts the app from HBMain in Robolectric against the portal stand-in, follows the screens it
 * starts and prints the one it reaches with its visible texts. With -Daccount=NAME -Dpassword=PWD the stand-in
 * knows that account and the device holds its saved login. README: "Start the app".
 */
public class RunFromStart extends PortalTest
{
	@Test
	public void run() throws Exception
	{
		String account = System.getProperty("account");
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
		settle(1500, () -> false);
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("SCREEN: " + screen.getClass().getName() + "\nTEXTS:" + texts);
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
