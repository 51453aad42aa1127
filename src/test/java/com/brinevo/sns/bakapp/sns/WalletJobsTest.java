package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import portal.PortalServer;

/** The wallet jobs, each started where the program starts it; money comes only from portal.credit(). */
public class WalletJobsTest extends PortalTest
{
	private static <T extends Activity> T start(Class<T> cls, Intent intent)
	{
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent screen(Class<?> cls)
	{
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	private static String text(Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text)
	{
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static Intent started(Activity activity, Class<?> cls) throws InterruptedException
	{
		settle(5000, () -> {
			Intent next = shadowOf(activity).peekNextStartedActivity();
			return next != null && cls.getName().equals(next.getComponent().getClassName());
		});
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(cls.getName(), next == null ? null : next.getComponent().getClassName());
		return next;
	}

	/** Waits for the prompt with this text and clicks its first button. */
	private static void confirm(String message) throws InterruptedException
	{
		settle(5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
				&& message.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(message, String.valueOf(shadowOf(prompt).getMessage()));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void fortuneCentreShowsTheBalances() throws Exception
	{
		PortalServer.Account a = loggedIn("fortune", "pw1");
		portal.credit(a.userId, "cash", 30);
		portal.credit(a.userId, "gold", 200);
		portal.credit(a.userId, "bean", 15);
		FortuneCenterActivity fortune = start(FortuneCenterActivity.class, screen(FortuneCenterActivity.class));
		settle(5000, () -> text(fortune, R.id.fortunecenter_tv_cash).equals("30元"));
		assertEquals("30元", text(fortune, R.id.fortunecenter_tv_cash));
		assertEquals("200个", text(fortune, R.id.fortunecenter_tv_coin));
		assertEquals("15个", text(fortune, R.id.fortunecenter_tv_gold));
	}

	@Test
	public void buyingVipWithoutFundsPromptsARechargeThenShowsTheExpiry() throws Exception
	{
		PortalServer.Account a = loggedIn("novip", "pw1");
		GetVipActivity vip = start(GetVipActivity.class, screen(GetVipActivity.class).putExtra("isVip", false).putExtra("expireDate", "-"));
		vip.findViewById(R.id.me_vip_getcash_btn_submit).performClick();
		settle(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog offers = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(offers).clickOnItem(0);
		confirm("您的银豆不足，请先充值");
		started(vip, SnsChargeListApp.class);
		assertTrue(!a.vip && a.balance("bean") == 0);
		portal.credit(a.userId, "bean", 330);
		vip.findViewById(R.id.me_vip_getcash_btn_submit).performClick();
		settle(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != offers && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		TextView expiry = vip.findViewById(R.id.me_Vip_tv_expireDate);
		settle(5000, () -> expiry.isShown());
		assertTrue(expiry.isShown());
		assertEquals("(" + a.vipExpire + " 到期)", expiry.getText().toString());
		assertEquals("VIP续费", text(vip, R.id.me_vip_getcash_btn_submit));
	}

	@Test
	public void exchangeWithACreditedBalanceMovesTheBalances() throws Exception
	{
		PortalServer.Account a = loggedIn("exchanger", "pw1");
		portal.credit(a.userId, "cash", 10);
		GoldExchangeActivity exchange = start(GoldExchangeActivity.class, screen(GoldExchangeActivity.class));
		settle(5000, () -> text(exchange, R.id.me_goldexchange_tv_cash).equals("10元"));
		exchange.findViewById(R.id.me_goldexchange_btn_cashexchange).performClick();
		settle(5000, () -> text(exchange, R.id.me_goldexchange_tv_gold).equals("10个"));
		assertEquals("9元", text(exchange, R.id.me_goldexchange_tv_cash));
		assertEquals("兑换成功，您获得了10银豆", String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
		assertEquals(9, a.balance("cash"));
		assertEquals(10, a.balance("bean"));
	}

	@Test
	public void cashOutRefusesABadCardAndSubmitsWithABalance() throws Exception
	{
		PortalServer.Account a = loggedIn("cashout", "pw1");
		portal.credit(a.userId, "cash", 200);
		GetCashActivity form = start(GetCashActivity.class, screen(GetCashActivity.class));
		settle(5000, () -> text(form, R.id.me_fortunecenter_getcash_tv_cashNum).contains("200"));
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccount, "4111111111111112");
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccountAgain, "4111111111111112");
		type(form, R.id.me_fortunecneter_getcash_et_AccountName, "张三");
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankName, "招商银行");
		type(form, R.id.me_fortunecneter_getcash_et_cashNum, "100");
		form.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		assertEquals("请填写正确的银行卡号", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());

		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccount, "4111111111111111");
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccountAgain, "4111111111111111");
		form.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		GetCashConfirmActivity confirm = start(GetCashConfirmActivity.class, started(form, GetCashConfirmActivity.class));
		type(confirm, R.id.me_getcash_confrim_et_pwd, "pw1");
		confirm.findViewById(R.id.me_getcash_confrim_btn_submit).performClick();
		started(confirm, getCashSuccessActivity.class);
		assertEquals(95, a.balance("cash"));
	}

	@Test
	public void cashOutBeforeTheBalanceArrivesIsRefused() throws Exception
	{
		PortalServer.Account a = loggedIn("early", "pw1");
		portal.credit(a.userId, "cash", 200);
		CompletableFuture<Void> answer = new CompletableFuture<Void>();
		PortalServer.Command balances = portal.commands.get("1902");
		portal.commands.put("1902", request -> {
			answer.completeOnTimeout(null, 5, TimeUnit.SECONDS).join();
			return balances.handle(request);
		});
		GetCashActivity form = start(GetCashActivity.class, screen(GetCashActivity.class));
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccount, "4111111111111111");
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankAccountAgain, "4111111111111111");
		type(form, R.id.me_fortunecneter_getcash_et_AccountName, "张三");
		type(form, R.id.me_fortunecneter_getcash_et_recieveBankName, "招商银行");
		type(form, R.id.me_fortunecneter_getcash_et_cashNum, "100");
		form.findViewById(R.id.me_fortunecenter_getcash_btn_submit).performClick();
		answer.complete(null);
		assertEquals("提款金额已超过账户余额", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertEquals(200, a.balance("cash"));
	}

	@Test
	public void phoneTopUpRefusesABadNumberAndSubmitsWithFunds() throws Exception
	{
		PortalServer.Account a = loggedIn("phonefee", "pw1");
		portal.credit(a.userId, "cash", 200);
		GetPhoneFeeActivity form = start(GetPhoneFeeActivity.class, screen(GetPhoneFeeActivity.class));
		settle(5000, () -> text(form, R.id.me_coinexchange_tv_cash).equals("200元"));
		type(form, R.id.me_fortunecneter_getphonefee_et_phoneNum, "12345678901");
		form.findViewById(R.id.me_fortunecenter_getphonefee_btn_submit).performClick();
		assertEquals("您输入的手机号码有误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).peekNextStartedActivity());

		type(form, R.id.me_fortunecneter_getphonefee_et_phoneNum, "13800138000");
		form.findViewById(R.id.me_rllayout_reCharge_30).performClick();
		form.findViewById(R.id.me_fortunecenter_getphonefee_btn_submit).performClick();
		GetPhoneFeeConfirmActivity confirm = start(GetPhoneFeeConfirmActivity.class, started(form, GetPhoneFeeConfirmActivity.class));
		assertEquals("巧遇号：" + a.userId, text(confirm, R.id.me_getphonefee_confrim_tv_accountId));
		type(confirm, R.id.me_getcash_confrim_et_pwd, "pw1");
		confirm.findViewById(R.id.me_getcash_confrim_btn_submit).performClick();
		started(confirm, TransactionSuccessActivity.class);
		assertEquals(170, a.balance("cash"));
	}

	@Test
	public void buyingBeansWithoutFundsOpensTheChargeListWithTheCards() throws Exception
	{
		PortalServer.Account a = loggedIn("nobeans", "pw1");
		GoldExchangeActivity exchange = start(GoldExchangeActivity.class, screen(GoldExchangeActivity.class));
		exchange.findViewById(R.id.me_goldexchange_btn_cashexchange).performClick();
		SnsChargeListApp list = start(SnsChargeListApp.class, started(exchange, SnsChargeListApp.class));
		assertEquals(0, a.balance("bean"));
		ListView cards = (ListView) list.findViewById(R.id.charge_list_lv);
		settle(5000, () -> cards.getAdapter() != null);
		assertEquals(2, cards.getAdapter().getCount());
		assertTrue(cards.getAdapter().getItem(0).toString().contains("银行转帐"));
		assertTrue(cards.getAdapter().getItem(1).toString().contains("手机充值卡"));
	}

	@Test
	public void chargeListShowsACardWhoseInputHasNoLengthLimits() throws Exception
	{
		loggedIn("nolimits", "pw1");
		portal.commands.put("1901", request -> PortalServer.ok(null, "<fillcards><fillcard "
				+ PortalServer.attr("title", "手机充值卡") + PortalServer.attr("cardtype", "mobile") + PortalServer.attr("notes", "支持移动充值卡")
				+ "><input " + PortalServer.attr("name", "cardno") + PortalServer.attr("title", "卡号") + PortalServer.attr("type", 2)
				+ "/></fillcard></fillcards>"));
		GoldExchangeActivity exchange = start(GoldExchangeActivity.class, screen(GoldExchangeActivity.class));
		exchange.findViewById(R.id.me_goldexchange_btn_cashexchange).performClick();
		SnsChargeListApp list = start(SnsChargeListApp.class, started(exchange, SnsChargeListApp.class));
		ListView cards = (ListView) list.findViewById(R.id.charge_list_lv);
		settle(5000, () -> cards.getAdapter() != null);
		assertEquals(1, cards.getAdapter() == null ? 0 : cards.getAdapter().getCount());
		assertTrue(cards.getAdapter().getItem(0).toString().contains("手机充值卡"));
	}
}
