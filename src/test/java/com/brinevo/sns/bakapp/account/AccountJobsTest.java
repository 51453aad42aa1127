package com.brinevo.sns.bakapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.BrinevoWidgetProvider;
import com.brinevo.sns.bakapp.HBMain;
import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.call.TeachPagesActivity;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sns.HelpCenterActivity;
import com.brinevo.sns.bakapp.sns.MeActivity;
import com.brinevo.sns.bakapp.sns.MeFullfill1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.request.LoginTask;
import alvoVan.max.storage.prefs.AccountPrefs;
import portal.PortalServer;

/** The account jobs: register, log in, QQ login, password recovery and change, recommender, about and help, widget. */
public class AccountJobsTest extends PortalTest
{
	private static <T extends Activity> T open(Class<T> screen, Intent intent)
	{
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent started(Activity activity, Class<?> screen) throws InterruptedException
	{
		Intent[] next = new Intent[1];
		settle(5000, () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& next[0].getComponent().getClassName().equals(screen.getName()));
		assertNotNull(screen.getSimpleName() + " not started", next[0]);
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static AlertDialog dialogSaying(String text) throws InterruptedException
	{
		settle(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(String.valueOf(shadowOf(dialog).getMessage()), String.valueOf(shadowOf(dialog).getMessage()).contains(text));
		return dialog;
	}

	@Test
	public void registerFromHomePageLandsOnRegisterSuccess() throws Exception
	{
		RegisterHomePageApp home = open(RegisterHomePageApp.class, null);
		home.findViewById(R.id.register_btn).performClick();
		RegisterApp register = open(RegisterApp.class, started(home, RegisterApp.class));
		register.phoneEdit.setText("13800138000");
		register.passwordEdit.setText("abc123");
		register.emailEdit.setText("abc123");
		register.findViewById(R.id.register_btn_register).performClick();
		// the success screen is created at once, as a device does, before the automatic login answers
		RegisterSuccessApp screen = open(RegisterSuccessApp.class, started(register, RegisterSuccessApp.class));
		PortalServer.Account a = portal.byAccount("13800138000");
		assertEquals("abc123", a.password);
		String line2 = ((TextView) screen.findViewById(R.id.register_success_text_line2)).getText().toString();
		assertTrue(line2, line2.contains("注册成功") && line2.contains(a.userId));
		settle(5000, () -> register.isFinishing());
		assertEquals(a.userId, AccountPrefs.getAccountId());
		screen.findViewById(R.id.register_success_btn_other).performClick();
		Intent wizard = started(screen, MeFullfill1Activity.class);
		assertEquals(a.userId, wizard.getStringExtra("accountid"));
		assertFalse(open(MeFullfill1Activity.class, wizard).isFinishing());

		// the next start logs in and the me tab shows the new account
		HBMain main = open(HBMain.class, null);
		shadowOf(main).receiveResult(started(main, TeachPagesActivity.class), Activity.RESULT_OK, null);
		CitySocialFriendActivity find = open(CitySocialFriendActivity.class, started(main, CitySocialFriendActivity.class));
		find.findViewById(R.id.footbar_me_layout).performClick();
		TextView number = (TextView) open(MeActivity.class, started(find, MeActivity.class)).findViewById(R.id.me_main_tv_baseinfo_inner);
		settle(5000, () -> number.getText().length() > 0);
		assertEquals("巧遇号: " + a.userId, number.getText().toString());
	}

	@Test
	public void takenAccountOffersLogin() throws Exception
	{
		portal.register("13800138001", "abc123");
		RegisterApp register = open(RegisterApp.class, null);
		register.phoneEdit.setText("13800138001");
		register.passwordEdit.setText("abc456");
		register.emailEdit.setText("abc456");
		register.findViewById(R.id.register_btn_register).performClick();
		dialogSaying("已经被注册了").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("13800138001", started(register, SnsUserLoginApp.class).getStringExtra("user_acc"));
	}

	@Test
	public void loginWithPortalAccountOpensHome() throws Exception
	{
		PortalServer.Account a = portal.register("u1001", "pass123");
		SnsUserLoginApp login = open(SnsUserLoginApp.class, null);
		login.accountEdit.setText("u1001");
		login.passwordEdit.setText("pass123");
		login.findViewById(R.id.user_login_btn_login).performClick();
		started(login, CitySocialFriendActivity.class);
		assertTrue(login.isFinishing());
		assertEquals(a.userId, AccountPrefs.getAccountId());
		assertEquals("pass123", AccountPrefs.getPassword());
	}

	@Test
	public void numberAccountBindsAPhoneThenOpensHome() throws Exception
	{
		PortalServer.Account a = portal.register("", "pass123");
		SnsUserLoginApp login = open(SnsUserLoginApp.class, null);
		login.accountEdit.setText(a.userId);
		login.passwordEdit.setText("pass123");
		login.findViewById(R.id.user_login_btn_login).performClick();
		settle(5000, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.phone_et) != null);
		Dialog bind = ShadowDialog.getLatestDialog();
		EditText phone = (EditText) bind.findViewById(R.id.phone_et);
		phone.setText("1380013");
		bind.findViewById(R.id.okButton).performClick();
		assertEquals("手机号不规范!", ShadowToast.getTextOfLatestToast());
		assertTrue(bind.isShowing());

		phone.setText("13800138009");
		bind.findViewById(R.id.okButton).performClick();
		started(login, CitySocialFriendActivity.class);
		assertFalse(bind.isShowing());
		assertTrue(login.isFinishing());
		assertEquals("13800138009", AccountPrefs.getPhone());
	}

	@Test
	public void wrongPasswordAndEmptyFieldAreRefused() throws Exception
	{
		portal.register("u1002", "pass123");
		SnsUserLoginApp login = open(SnsUserLoginApp.class, null);
		login.accountEdit.setText("u1002");
		login.passwordEdit.setText("");
		login.findViewById(R.id.user_login_btn_login).performClick();
		assertEquals("请输入密码!", ShadowToast.getTextOfLatestToast());

		login.passwordEdit.setText("wrong1");
		login.findViewById(R.id.user_login_btn_login).performClick();
		settle(5000, () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void qqLoginMakesAnAccountAndLogsIn() throws Exception
	{
		RegisterHomePageApp home = open(RegisterHomePageApp.class, null);
		home.findViewById(R.id.qq_login_btn).performClick();
		dialogSaying("巧遇账号").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		started(home, RegisterSuccessApp.class);

		PortalServer.Account a = portal.byAccount(home.account);
		assertEquals(home.openId, a.settings.get("qq_openid"));
		assertEquals(a.userId, AccountPrefs.getAccountId());
		assertEquals(home.openId, prefs("qq_login_sp").getString("openid", ""));
	}

	@Test
	public void forgottenPasswordIsSentAndAccepted() throws Exception
	{
		PortalServer.Account a = portal.register("13900139000", "old123");
		a.phone = "13900139000";
		SnsUserLoginApp login = open(SnsUserLoginApp.class, null);
		login.accountEdit.setText("13900139000");
		login.findViewById(R.id.forgot_pwd_link).performClick();
		dialogSaying("13900139000").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		dialogSaying("新密码已发送");

		assertFalse("old123".equals(a.password));
		LoginTask relogin = new LoginTask(null, "13900139000", a.password);
		relogin.run();
		assertTrue(relogin.isSuccess());
	}

	@Test
	public void passwordChangeIsAccepted() throws Exception
	{
		PortalServer.Account a = loggedIn("u2002", "oldpw1");
		HBAccUpdatePwdApp screen = open(HBAccUpdatePwdApp.class, null);
		screen.oldPasswordEdit.setText("oldpw1");
		screen.newPasswordEdit.setText("newpw2");
		screen.confirmPasswordEdit.setText("newpw2");
		screen.findViewById(R.id.update_pwd_btn_submit).performClick();
		dialogSaying("密码修改成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000, () -> screen.isFinishing());

		assertTrue(screen.isFinishing());
		assertEquals("newpw2", a.password);
		assertEquals("newpw2", AccountPrefs.getPassword());
	}

	@Test
	public void wrongOldPasswordIsRefused() throws Exception
	{
		PortalServer.Account a = loggedIn("u2003", "oldpw1");
		HBAccUpdatePwdApp screen = open(HBAccUpdatePwdApp.class, null);
		screen.oldPasswordEdit.setText("other1");
		screen.newPasswordEdit.setText("newpw2");
		screen.confirmPasswordEdit.setText("newpw2");
		screen.findViewById(R.id.update_pwd_btn_submit).performClick();
		assertEquals("输入的原密码错误，请重新输入。", ShadowToast.getTextOfLatestToast());
		assertEquals("oldpw1", a.password);
	}

	@Test
	public void recommenderIsSaved() throws Exception
	{
		PortalServer.Account a = loggedIn("u3003", "pw3333");
		PortalServer.Account referrer = portal.register("u4004", "pw4444");
		HBSetRecommendApp screen = open(HBSetRecommendApp.class, null);
		screen.accountEdit.setText("u4004");
		screen.findViewById(R.id.set_recommend_btn_submit).performClick();
		dialogSaying("推荐人设置成功").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(1000, () -> screen.isFinishing());

		assertTrue(screen.isFinishing());
		assertEquals(referrer.userId, a.settings.get("recommender"));
	}

	@Test
	public void aboutAndHelpShowTheirTexts() throws Exception
	{
		HelpCenterActivity help = open(HelpCenterActivity.class, null);
		ListView list = (ListView) help.findViewById(R.id.help_listview);
		TextView question = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.title);
		assertEquals("巧遇是神马应用？", question.getText().toString());

		AboutZSBActivity about = open(AboutZSBActivity.class, null);
		TextView phone = (TextView) about.findViewById(R.id.about_tv_phone);
		assertTrue(phone.getText().toString().contains("01234567801"));
		phone.performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01234567801", dial.getDataString());
	}

	@Test
	public void widgetUpdatesFromItsProvider() throws Exception
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
		ShadowAppWidgetManager shadow = shadowOf(manager);
		int id = shadow.createWidget(BrinevoWidgetProvider.class, R.layout.widget_layout);
		shadow.getViewFor(id).findViewById(R.id.widget_sns).performClick();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(CitySocialFriendActivity.class.getName(), next.getComponent().getClassName());
	}
}
