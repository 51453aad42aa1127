package com.lordafen.complete;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.meltezo.game.ui.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The offer wall, the dialog wall and the game centre, opened through the SDKs' entry points. */
public class AppWallJobsTest extends PortalTest
{
	@Before
	public void pointAdService()
	{
		prefs("mMessage").edit().putString("adapi", "http://127.0.0.1:" + portal.port() + "/adapi").commit();
	}

	@Test
	public void offerWallShowsNoOffers() throws Exception
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppWallSDK.launchActivity(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertEquals(AppWallActivity.class.getName(), intent.getComponent().getClassName());

		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
		ViewGroup page = (ViewGroup) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("精品应用推荐", ((TextView) page.getChildAt(0)).getText().toString());
		final ViewGroup inner = (ViewGroup) page.getChildAt(1);
		assertEquals(2, inner.getChildCount()); // 载入中...
		settle(10000, () -> inner.getChildCount() == 0);
		// the stand-in answered with no offers: loading state gone, no failure text
		assertEquals(0, inner.getChildCount());
	}

	@Test
	public void dialogWallShowsNoOffersAndDownloadsNothing() throws Exception
	{
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		AppWallSDK.setDialogWallView(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		final ViewGroup list = (ViewGroup) dialog.findViewById(home.getResources().getIdentifier("ll_app_dialog", "id",
				home.getPackageName()));
		settle(10000, () -> list.getChildCount() == 0);
		assertEquals(0, list.getChildCount());

		dialog.findViewById(home.getResources().getIdentifier("bt_app_download", "id", home.getPackageName())).performClick();
		assertFalse(dialog.isShowing());
		Intent started;
		while ((started = shadowOf(home.getApplication()).getNextStartedService()) != null)
			assertNotEquals("com.lordafen.complete.download.DownloadService", started.getComponent().getClassName());
	}

	@Test
	public void gameCentreSaysNoGames()
	{
		GameActivity games = Robolectric.buildActivity(GameActivity.class).setup().get();
		TextView text = (TextView) ((ViewGroup) games.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("暂无游戏", text.getText().toString());
	}
}
