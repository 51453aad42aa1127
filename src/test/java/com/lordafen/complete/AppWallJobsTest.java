package com.lordafen.complete;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sns.GoldManagerApp;
import com.brinevo.sns.bakapp.sns.MeActivity;
import com.meltezo.game.ui.GameActivity;

import alvoVan.max.project.im.MaxApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The offer wall, the dialog wall and the game centre, opened from the app's screens. */
public class AppWallJobsTest extends PortalTest
{
	@Before
	public void showEntries()
	{
		loggedIn("me", "pw").nickname = "小林";
		prefs("is_show_appwall").edit().putBoolean("is_show_appwall", true).commit();
	}

	private static Intent started(Activity from, Class<?> expected)
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private MeActivity meTab() throws InterruptedException
	{
		final MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		settle(10000, () -> "小林".equals(((TextView) me.findViewById(R.id.relation_title_tv_titleName)).getText().toString()));
		return me;
	}

	@Test
	public void meMenuOfferWallShowsNoOffers() throws Exception
	{
		MeActivity me = meTab();
		View entry = me.findViewById(R.id.me_main_rlayout_downloadforcash);
		assertEquals(View.VISIBLE, entry.getVisibility());
		entry.performClick();

		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, started(me, AppWallActivity.class)).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("精品应用推荐", ((TextView) page.getChildAt(0)).getText().toString());
		final ViewGroup inner = (ViewGroup) page.getChildAt(1);
		assertEquals(2, inner.getChildCount()); // 载入中...
		settle(10000, () -> inner.getChildCount() == 0);
		// the stand-in answered with no offers: loading state gone, no failure text
		assertEquals(0, inner.getChildCount());
	}

	@Test
	public void offerWallWithNoOffersTakesAnInstalledPackage() throws Exception
	{
		MeActivity me = meTab();
		me.findViewById(R.id.me_main_rlayout_downloadforcash).performClick();
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, started(me, AppWallActivity.class)).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		final ViewGroup inner = (ViewGroup) page.getChildAt(1);
		settle(10000, () -> inner.getChildCount() == 0);
		assertEquals(0, inner.getChildCount());
		wall.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.app")));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertFalse(wall.isFinishing());
		assertEquals(0, inner.getChildCount());
	}

	@Test
	public void goldManagerOfferButtonOpensTheWall()
	{
		GoldManagerApp gold = Robolectric.buildActivity(GoldManagerApp.class).setup().get();
		gold.findViewById(R.id.app_for_gold_btn).performClick();
		started(gold, AppWallActivity.class);
	}

	@Test
	public void dialogWallOpensOnceOnTheHomeScreen() throws Exception
	{
		MaxApplication.getInstance().appWallFlag = 1;
		Activity home = Robolectric.buildActivity(CitySocialFriendActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final ViewGroup list = (ViewGroup) dialog.findViewById(home.getResources().getIdentifier("ll_app_dialog", "id",
				home.getPackageName()));
		settle(10000, () -> list.getChildCount() == 0);
		assertEquals(0, list.getChildCount());

		dialog.dismiss();
		Robolectric.buildActivity(CitySocialFriendActivity.class).setup();
		assertSame(dialog, ShadowDialog.getLatestDialog());
	}

	@Test
	public void meMenuGameCentreSaysNoGames() throws Exception
	{
		MeActivity me = meTab();
		me.findViewById(R.id.me_main_rlayout_gamecenter).performClick();
		GameActivity games = Robolectric.buildActivity(GameActivity.class, started(me, GameActivity.class)).setup().get();
		TextView text = (TextView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("暂无游戏", text.getText().toString());
	}
}
