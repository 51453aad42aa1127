package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.toolbox.VolleyTool;
import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;

import alvoVan.max.api.request.bean.GiftItem;
import alvoVan.max.project.im.MaxApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import portal.GiftCommands;
import portal.PortalServer;

/** The gift jobs: the catalogue, sending a gift (unpaid and paid), my gifts, gifts for cash. */
public class GiftJobsTest extends PortalTest
{
	/** The screen that a tap on a view of another screen starts. */
	private static Intent started(Activity from, int viewId, Class<?> screen) throws InterruptedException
	{
		from.findViewById(viewId).performClick();
		Intent[] next = new Intent[1];
		settle(5000, () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static GreatGiftActivity catalogue(Intent intent) throws InterruptedException
	{
		GreatGiftActivity activity = Robolectric.buildActivity(GreatGiftActivity.class, intent).setup().get();
		settle(5000, () -> activity.galleriesById != null && activity.galleriesById.size() == 3
				&& ((HorizontalListView) activity.galleriesById.get("3")).getAdapter() != null
				&& ((HorizontalListView) activity.galleriesById.get("2")).getAdapter() != null
				&& ((HorizontalListView) activity.galleriesById.get("1")).getAdapter() != null);
		return activity;
	}

	/** Taps the first gift of a class and the popup's OK button. */
	private static void sendFirstGift(GreatGiftActivity activity, String classId)
	{
		((HorizontalListView) activity.galleriesById.get(classId)).performItemClick(null, 0, 0);
		assertTrue(activity.giftPopupDialog.isShowing());
		activity.giftPopupDialog.findViewById(R.id.gift_popup_btn_ok).performClick();
	}

	private static AlertDialog dialogSaying(String text) throws InterruptedException
	{
		settle(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(text, String.valueOf(shadowOf(dialog).getMessage()));
		return dialog;
	}

	/** Gifts bought by another account for this one, as the stand-in's send does. */
	private void received(PortalServer.Account me, String... giftIds)
	{
		PortalServer.Account friend = portal.register("giver", "pw");
		portal.credit(friend.userId, "gold", 1000);
		portal.credit(friend.userId, "bean", 1000);
		for (String id : giftIds)
			assertEquals(null, GiftCommands.send(friend, me, id));
	}

	@Test
	public void catalogueOpensAClassWithAllItsGifts() throws Exception
	{
		loggedIn("13800000001", "pw");
		MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
		GreatGiftActivity activity = catalogue(started(me, R.id.me_main_rlayout_greatgift, GreatGiftActivity.class));
		TextView seeAll = (TextView) activity.seeAllViewsById.get("1");
		assertEquals("查看全部(2)", seeAll.getText().toString());
		// the class's two gifts and the "more" cell
		assertEquals(3, ((HorizontalListView) activity.galleriesById.get("1")).getAdapter().getCount());

		seeAll.performClick();
		GiftActvitiy gifts = Robolectric.buildActivity(GiftActvitiy.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		settle(5000, () -> gifts.giftAdapter != null);
		assertEquals(((TextView) activity.classNameViewsById.get("1")).getText().toString(),
				((TextView) gifts.findViewById(R.id.gift_detail_title_text)).getText().toString());
		assertEquals(2, gifts.giftAdapter.getCount());
	}

	@Test
	public void sendingAGiftWithNoBalanceShowsTheRechargePrompt() throws Exception
	{
		loggedIn("13800000001", "pw");
		PortalServer.Account friend = portal.register("friend", "pw");
		GreatGiftActivity activity = catalogue(new Intent().putExtra("accountid", friend.userId));

		sendFirstGift(activity, "2");
		AlertDialog prompt = dialogSaying("您的银豆不足，是否去充值？");
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000, () -> false);

		assertEquals(SnsChargeListApp.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(friend.gifts.isEmpty());
	}

	@Test
	public void sendingAGiftWithACreditedBalanceSucceeds() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		portal.credit(me.userId, "bean", 100);
		PortalServer.Account friend = portal.register("friend", "pw");
		GreatGiftActivity activity = catalogue(new Intent().putExtra("accountid", friend.userId));

		sendFirstGift(activity, "2");
		dialogSaying("礼物赠送成功");

		assertEquals("[201]", friend.gifts.toString());
		assertEquals(95, me.balance("bean"));
		boolean queued = false;
		for (Map.Entry<String, List<?>> chat : ((Map<String, List<?>>) (Map) MaxApplication.getInstance().getMessageCache()).entrySet())
			queued |= chat.getKey().startsWith(friend.userId + "@") && chat.getValue().size() == 1;
		assertTrue("gift message for the chat", queued);
	}

	@Test
	public void myGiftsListsWhatWasReceived() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		received(me, "101", "201", "101");
		MeActivity meTab = Robolectric.buildActivity(MeActivity.class).setup().get();
		settle(5000, () -> meTab.userProfile != null);
		assertEquals("(3) 查看全部", meTab.seeAllGiftsText.getText().toString());
		Intent intent = started(meTab, R.id.me_main_tv_seeAllgifts, MyGiftActvitiy.class);
		MyGiftActvitiy activity = Robolectric.buildActivity(MyGiftActvitiy.class, intent).setup().get();
		settle(5000, () -> activity.commonAdapter != null);

		assertEquals(1, activity.nobleAdapter.getCount());
		assertEquals("玫瑰", ((GiftItem) activity.nobleAdapter.getItem(0)).name);
		assertEquals("2", ((GiftItem) activity.nobleAdapter.getItem(0)).count);
		assertEquals(1, activity.commonAdapter.getCount());
		View cell = activity.commonAdapter.getView(0, null, null);
		assertEquals("鲜花", ((TextView) cell.findViewById(R.id.me_gift_detial_name)).getText().toString());
	}

	private static GiftExchangeActivity exchangeScreen() throws InterruptedException
	{
		MyGiftActvitiy myGifts = Robolectric.buildActivity(MyGiftActvitiy.class).setup().get();
		settle(5000, () -> myGifts.nobleAdapter != null);
		Intent intent = started(myGifts, R.id.me_mygift_btn_submit, GiftExchangeActivity.class);
		GiftExchangeActivity activity = Robolectric.buildActivity(GiftExchangeActivity.class, intent).setup().get();
		settle(5000, () -> activity.adapter != null);
		return activity;
	}

	@Test
	public void exchangingSelectedGiftsReportsTheCashValue() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		received(me, "101", "101", "201");
		GiftExchangeActivity activity = exchangeScreen();

		activity.selectAllButton.performClick();
		activity.findViewById(R.id.me_fortunecenter_giftexchange_btn_giftexchange).performClick();
		Intent[] next = new Intent[1];
		settle(5000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);

		assertEquals(giftExchangeSuccessActivity.class.getName(), next[0].getComponent().getClassName());
		Activity success = Robolectric.buildActivity(giftExchangeSuccessActivity.class, next[0]).setup().get();
		assertEquals("本次兑换了20.0元现金", ((TextView) success.findViewById(R.id.transaction_success_hint2)).getText().toString());
		assertEquals(20, me.balance("cash"));
		assertEquals("[201]", me.gifts.toString());
	}

	@Test
	public void plusOnAClearedCountStartsFromZero() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		received(me, "101", "101");
		GiftExchangeActivity activity = exchangeScreen();
		View row = activity.adapter.getView(0, null, activity.giftList);
		EditText count = (EditText) row.findViewById(R.id.me_fortune_giftexchangeitem_et_giftNum);
		assertEquals("2", count.getText().toString());

		count.setText("");
		row.findViewById(R.id.me_fortune_giftexchangeitem_iv_add).performClick();
		assertEquals("1", count.getText().toString());
	}

	@Test
	public void eachExchangeRowGetsItsOwnIconAndATapAfterSelectAllDeselects() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		received(me, "101", "102");
		GiftExchangeActivity activity = exchangeScreen();
		// two rows bound before either icon arrives
		for (GiftItem gift : GiftExchangeActivity.exchangeableGifts)
			VolleyTool.getInstance(activity).getmImageLoader().remove(gift.iconUrl);
		View first = activity.adapter.getView(0, null, activity.giftList);
		View second = activity.adapter.getView(1, null, activity.giftList);
		// the image loader hands on its replies after a short delay
		settle(5000, () -> {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return first.findViewById(R.id.me_fortune_giftexchangeitem_pg_giftpg).getVisibility() == View.GONE
					&& second.findViewById(R.id.me_fortune_giftexchangeitem_pg_giftpg).getVisibility() == View.GONE;
		});
		assertEquals(View.GONE, first.findViewById(R.id.me_fortune_giftexchangeitem_pg_giftpg).getVisibility());

		activity.selectAllButton.performClick();
		View row = activity.adapter.getView(0, null, activity.giftList);
		row.findViewById(R.id.me_fortune_giftexchangeitem_llayout_isSeletct).performClick();
		assertFalse(GiftExchangeActivity.exchangeableGifts.get(0).selected);
	}

	@Test
	public void exchangingWithNothingSelectedIsRefused() throws Exception
	{
		PortalServer.Account me = loggedIn("13800000001", "pw");
		received(me, "101");
		GiftExchangeActivity activity = exchangeScreen();

		// select all, then cancel it
		activity.selectAllButton.performClick();
		activity.selectAllButton.performClick();

		Button exchange = (Button) activity.findViewById(R.id.me_fortunecenter_giftexchange_btn_giftexchange);
		assertFalse(exchange.isClickable());
		assertEquals("请选择需要兑换的礼物",
				((TextView) activity.findViewById(R.id.me_fortunecenter_giftexchange_tv_giftpriceAll)).getText().toString());
	}
}
