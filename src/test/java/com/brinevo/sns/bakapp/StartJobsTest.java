package com.brinevo.sns.bakapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.brinevo.sns.bakapp.account.RegisterHomePageApp;
import com.brinevo.sns.bakapp.call.TeachPagesActivity;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sys.HBSysSoftUpdateApp;

import alvoVan.max.storage.db.LocalDatabase;
import alvoVan.max.storage.prefs.AccountPrefs;
import portal.PortalServer;

/** The start (HBMain): a new user, a saved login, an unknown session, and a newer version. */
public class StartJobsTest extends PortalTest
{
	private Intent next(HBMain main) throws InterruptedException
	{
		final Intent[] started = new Intent[1];
		settle(5000, () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
		return started[0];
	}

	/** A device that has run this version before: no guide pages. */
	private static void installed()
	{
		prefs(AccountPrefs.PREFS).edit().putString("version", AccountPrefs.VERSION)
				.putString("server_url", LocalDatabase.SERVER_URL).commit();
	}

	@Test
	public void newUserSeesWelcomeGuideThenRegisterHome() throws Exception
	{
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		assertNotNull(main.findViewById(R.id.welcome_content_bg));
		Intent guide = next(main);
		assertEquals(TeachPagesActivity.class.getName(), guide.getComponent().getClassName());
		shadowOf(main).receiveResult(guide, Activity.RESULT_OK, null);
		assertEquals(RegisterHomePageApp.class.getName(), next(main).getComponent().getClassName());
	}

	@Test
	public void savedLoginIsQueriedSavedAndOpensHome() throws Exception
	{
		installed();
		PortalServer.Account a = loggedIn("zhang", "secret");
		a.nickname = "小张";
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		assertEquals(CitySocialFriendActivity.class.getName(), next(main).getComponent().getClassName());
		settle(5000, () -> "@小张".equals(AccountPrefs.get("nickname")));
		assertEquals("@小张", AccountPrefs.get("nickname"));
		assertEquals("zhang", prefs("mMessage").getString("acc", null));
	}

	@Test
	public void unknownSessionIsRefusedAndLeavesTheSavedLogin() throws Exception
	{
		installed();
		loggedIn("li", "pw");
		prefs(AccountPrefs.PREFS).edit().putString("sessionkey", "gone").commit();
		AccountPrefs.load();
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		assertEquals(CitySocialFriendActivity.class.getName(), next(main).getComponent().getClassName());
		assertNull(prefs("mMessage").getString("acc", null));
		assertEquals("", AccountPrefs.get("nickname"));
	}

	@Test
	public void newerVersionOpensTheUpgradeScreen() throws Exception
	{
		installed();
		loggedIn("wang", "pw");
		portal.newVersion = "606040000";
		portal.versionText = "新版本更新说明";
		HBMain first = Robolectric.buildActivity(HBMain.class).setup().get();
		next(first);
		settle(5000, () -> alvoVan.max.project.im.MaxApplication.getInstance().getUpgradeTask() != null);
		HBMain second = Robolectric.buildActivity(HBMain.class).setup().get();
		Intent upgrade = shadowOf(second).getNextStartedActivity();
		assertEquals(HBSysSoftUpdateApp.class.getName(), upgrade.getComponent().getClassName());
		assertEquals("新版本更新说明", upgrade.getStringExtra("describ"));
		assertTrue(second.isFinishing());
	}
}
