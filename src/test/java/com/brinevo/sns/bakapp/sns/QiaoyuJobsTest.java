package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import portal.PortalServer;

/** The QiaoyuShow headline board and its auction. */
public class QiaoyuJobsTest extends PortalTest
{
	private PortalServer.Account me;
	private PortalServer.Account holder;

	@Before
	public void logIn()
	{
		me = loggedIn("me", "pw");
		holder = portal.register("holder", "pw");
		holder.nickname = "小美";
		holder.gender = "2";
		portal.slots[0].holder = holder.userId;
	}

	private QiaoyuShowActivity board() throws InterruptedException
	{
		final QiaoyuShowActivity board = Robolectric.buildActivity(QiaoyuShowActivity.class).setup().get();
		settle(10000, () -> board.adapter != null);
		return board;
	}

	/** The view of headline slot 0-19: row 0 holds slot 0, rows 1-2 two slots, rows 3-7 three. */
	private static View slot(QiaoyuShowActivity board, int row, int index)
	{
		View view = board.adapter.getView(row, null, board.headlineList);
		return ((LinearLayout) view.findViewById(R.id.qiaoyushow_list_layout)).getChildAt(index);
	}

	private static String name(View slot)
	{
		return ((TextView) slot.findViewById(R.id.friendNameTextView)).getText().toString();
	}

	/** Taps empty slot 2 of the board and opens the auction that the board starts. */
	private QiaoyuShowAuctionActivity auction(QiaoyuShowActivity board) throws InterruptedException
	{
		slot(board, 1, 0).performClick();
		settle(10000, () -> shadowOf(board).peekNextStartedActivity() != null);
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(QiaoyuShowAuctionActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(QiaoyuShowAuctionActivity.class, intent).setup().get();
	}

	private static void bid(QiaoyuShowAuctionActivity auction, String beans)
	{
		((EditText) auction.findViewById(R.id.bean_edit)).setText(beans);
		auction.findViewById(R.id.auctionButton).performClick();
	}

	private static String message(AlertDialog dialog)
	{
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void boardShowsHoldersAndEmptySlots() throws Exception
	{
		QiaoyuShowActivity board = board();
		assertEquals("小美", name(slot(board, 0, 0)));
		assertEquals("虚位以待", name(slot(board, 1, 0)));
		assertEquals("虚位以待", name(slot(board, 7, 2)));
	}

	@Test
	public void occupiedSlotOpensTheProfile() throws Exception
	{
		final QiaoyuShowActivity board = board();
		slot(board, 0, 0).performClick();
		settle(10000, () -> shadowOf(board).peekNextStartedActivity() != null);
		Intent intent = shadowOf(board).getNextStartedActivity();
		assertEquals(PersonalInfoDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(holder.userId, intent.getStringExtra("accountid"));
		assertEquals(1, intent.getIntExtra("position", 0));
	}

	@Test
	public void emptySlotOpensTheAuctionWithTheMinimumPrice() throws Exception
	{
		QiaoyuShowAuctionActivity auction = auction(board());
		assertEquals("110", ((TextView) auction.findViewById(R.id.bidpriceTextView)).getText().toString());
		assertEquals("每轮秀场时间为: 1 小时", ((TextView) auction.findViewById(R.id.maxTime)).getText().toString());
	}

	@Test
	public void bidBelowTheMinimumIsRefused() throws Exception
	{
		QiaoyuShowAuctionActivity auction = auction(board());
		bid(auction, "100");
		assertEquals("对不起，最低出价不得低于110银豆！", message(ShadowAlertDialog.getLatestAlertDialog()));
		assertEquals(0, portal.slots[1].bidOf(me.userId));
	}

	@Test
	public void bidWithoutFundsGetsTheRechargePrompt() throws Exception
	{
		final QiaoyuShowAuctionActivity auction = auction(board());
		bid(auction, "120");
		settle(10000, () -> "温馨提示".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的银豆不足，请先充值", message(prompt));
		assertEquals("去充值", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(0, portal.slots[1].bidOf(me.userId));
	}

	@Test
	public void bidWithCreditedFundsIsAccepted() throws Exception
	{
		portal.credit(me.userId, "bean", 500);
		QiaoyuShowActivity board = board();
		final QiaoyuShowAuctionActivity auction = auction(board);
		bid(auction, "120");
		settle(10000, () -> auction.isFinishing());
		assertEquals(120, portal.slots[1].bidOf(me.userId));
		assertEquals(380, me.balance("bean"));
		assertEquals(1000, shadowOf(auction).getResultCode());

		// the board shows the result the auction returned
		shadowOf(board).receiveResult(new Intent(board, QiaoyuShowAuctionActivity.class), 1000, shadowOf(auction).getResultIntent());
		assertEquals("出价成功！您出价120银豆，目前是第2位头条的最高出价", message(ShadowAlertDialog.getLatestAlertDialog()));
	}
}
