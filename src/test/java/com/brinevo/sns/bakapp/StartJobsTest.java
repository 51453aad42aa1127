package com.brinevo.sns.bakapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.brinevo.sns.bakapp.account.RegisterHomePageApp;
import com.brinevo.sns.bakapp.account.RegisterSuccessApp;
import com.brinevo.sns.bakapp.call.TeachPagesActivity;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sys.HBSysSoftUpdateApp;

import alvoVan.max.request.api.data.ImageCacheManager;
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
	public void nextOnTheLastGuidePageClosesTheGuideAndLeavesTheThreadUninterrupted() throws Exception
	{
		HBMain main = Robolectric.buildActivity(HBMain.class).setup().get();
		Intent guide = next(main);
		TeachPagesActivity pages = Robolectric.buildActivity(TeachPagesActivity.class, guide).setup().get();
		for (int page = 0; page < 4; page++)
			pages.findViewById(R.id.arrowRight).performClick();
		assertTrue(pages.isFinishing());
		assertFalse(Thread.currentThread().isInterrupted());
		shadowOf(main).receiveResult(guide, shadowOf(pages).getResultCode(), null);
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
	public void bannerAndGiftAmountsOfTheStartAreShown() throws Exception
	{
		installed();
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(5, 3, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
		portal.files.put("/banner.png", png.toByteArray());
		portal.banners.add("http://127.0.0.1:" + portal.port() + "/banner.png");
		portal.giftAmounts.put("fullfillcoin", 50);
		HBMain first = Robolectric.buildActivity(HBMain.class).setup().get();
		next(first);
		settle(5000, () -> ImageCacheManager.getInstance(first).getCachedDrawable() != null);
		HBMain second = Robolectric.buildActivity(HBMain.class).setup().get();
		assertEquals(5, ((BitmapDrawable) second.findViewById(R.id.welcome_content_bg).getBackground()).getBitmap().getWidth());
		RegisterSuccessApp success = Robolectric.buildActivity(RegisterSuccessApp.class).setup().get();
		TextView line1 = (TextView) success.findViewById(R.id.register_success_text_line1);
		assertTrue(line1.getText().toString(), line1.getText().toString().contains("50金币"));
	}

	@Test
	public void newerVersionOpensTheUpgradeScreen() throws Exception
	{
		installed();
		loggedIn("wang", "pw");
		portal.newVersion = "606040000";
		portal.versionText = "新版本更新说明";
		portal.downloadUrl = "http://127.0.0.1:" + portal.port() + "/download/qiaoyu.apk";
		HBMain first = Robolectric.buildActivity(HBMain.class).setup().get();
		next(first);
		settle(5000, () -> alvoVan.max.project.im.MaxApplication.getInstance().getUpgradeTask() != null);
		HBMain second = Robolectric.buildActivity(HBMain.class).setup().get();
		Intent upgrade = shadowOf(second).getNextStartedActivity();
		assertEquals(HBSysSoftUpdateApp.class.getName(), upgrade.getComponent().getClassName());
		assertEquals("新版本更新说明", upgrade.getStringExtra("describ"));
		assertTrue(second.isFinishing());
		HBSysSoftUpdateApp screen = Robolectric.buildActivity(HBSysSoftUpdateApp.class, upgrade).setup().get();
		screen.findViewById(R.id.soft_update_btn_update).performClick();
		Intent view = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(portal.downloadUrl, view.getDataString());
	}
}
