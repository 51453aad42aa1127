package com.brinevo.sns.bakapp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.bakapp.PortalTest;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.account.RegisterHomePageApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.storage.prefs.AccountPrefs;
import portal.PortalServer;

/** The jobs of the "me" tab, the profile wizard and the settings, each started where the program starts it. */
public class MeJobsTest extends PortalTest
{
	private static <T extends android.app.Activity> T start(Class<T> cls, Intent intent)
	{
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static Intent next(android.app.Activity activity)
	{
		return shadowOf(activity).getNextStartedActivity();
	}

	private static PersonalInfo personal(PortalServer.Account a)
	{
		PersonalInfo p = new PersonalInfo();
		p.accountId = a.userId;
		p.account = a.account;
		p.nickname = a.nickname;
		p.role = p.gender = a.gender;
		p.bindState = "0";
		p.phoneBound = p.emailBound = "0";
		return p;
	}

	private static void click(android.app.Activity activity, int id)
	{
		activity.findViewById(id).performClick();
	}

	@Test
	public void wizardSavesNicknameGenderBirthdayAndAvatar() throws Exception
	{
		PortalServer.Account a = loggedIn("wizard", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeFullfill1Activity.class);
		intent.putExtra("accountid", a.userId);
		MeFullfill1Activity step1 = start(MeFullfill1Activity.class, intent);
		settle(5000, () -> step1.loading != null && !step1.loading);
		((EditText) step1.findViewById(R.id.me_fillfull1_et_phone)).setText("13800138000");
		((EditText) step1.findViewById(R.id.me_fillfull1_et_mail)).setText("wizard@example.com");
		click(step1, R.id.fillful1_ok_btn);

		MeFullfill2Activity step2 = start(MeFullfill2Activity.class, next(step1));
		((EditText) step2.findViewById(R.id.me_fillfull2_et_nickname)).setText("小雨");
		step2.findViewById(R.id.me_fillfull_girlRadio).performClick();
		click(step2, R.id.fullfill2_rrlayout_birthday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(1992, 4, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(step2, R.id.fillful2_ok_btn);

		MeFullfill3Activity step3 = start(MeFullfill3Activity.class, next(step2));
		settle(5000, () -> step3.pending != null);
		step3.handler.obtainMessage(65535, "JPEG".getBytes()).sendToTarget();
		settle(5000, () -> a.avatar.length() > 0 && step3.hasAvatar);
		click(step3, R.id.fillful3_ok_btn);
		settle(5000, step3::isFinishing);

		assertEquals("小雨", a.nickname);
		assertEquals("2", a.gender);
		assertEquals("1992-05-07", a.birthday);
		// the photo's address serves the picked picture
		assertEquals("JPEG", new String(new java.net.URL(a.avatar).openStream().readAllBytes()));
		assertEquals(MeFullfillSuccessActivity.class.getName(), next(step3).getComponent().getClassName());
	}

	@Test
	public void wizardTurnsALateStoredBirthdayInto1990WhenThePickerIsNotOpened() throws Exception
	{
		PortalServer.Account a = loggedIn("late", "pw1");
		a.birthday = "2015-03-04";
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeFullfill1Activity.class);
		intent.putExtra("accountid", a.userId);
		MeFullfill1Activity step1 = start(MeFullfill1Activity.class, intent);
		settle(5000, () -> step1.loading != null && !step1.loading);
		((EditText) step1.findViewById(R.id.me_fillfull1_et_phone)).setText("13800138000");
		((EditText) step1.findViewById(R.id.me_fillfull1_et_mail)).setText("late@example.com");
		click(step1, R.id.fillful1_ok_btn);

		MeFullfill2Activity step2 = start(MeFullfill2Activity.class, next(step1));
		((EditText) step2.findViewById(R.id.me_fillfull2_et_nickname)).setText("小雨");
		click(step2, R.id.fillful2_ok_btn);
		PersonalInfo passed = (PersonalInfo) next(step2).getSerializableExtra("personal");
		assertEquals("1990-01-01", passed.birthday);
	}

	@Test
	public void baseInfoEditSavesAndShowsTheNewValues() throws Exception
	{
		PortalServer.Account a = loggedIn("base", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeBaseInfoActivity.class);
		intent.putExtra("personal", personal(a));
		MeBaseInfoActivity activity = start(MeBaseInfoActivity.class, intent);
		settle(3000, () -> false);
		click(activity, R.id.me_baseinfo_rrlayout_nickname);
		AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(input).getView()).setText("阿明");
		input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		click(activity, R.id.me_baseInfo_btn_save);
		settle(5000, activity::isFinishing);
		assertEquals("阿明", a.nickname);

		MeBaseInfoActivity again = start(MeBaseInfoActivity.class, intent);
		settle(5000, () -> "阿明".equals(((TextView) again.findViewById(R.id.me_baseinfo_tv_nickname)).getText().toString()));
		assertEquals("阿明", ((TextView) again.findViewById(R.id.me_baseinfo_tv_nickname)).getText().toString());
	}

	@Test
	public void aFourthHobbyIsRefused() throws Exception
	{
		PortalServer.Account a = loggedIn("hobby", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeBaseInfoActivity.class);
		intent.putExtra("personal", personal(a));
		MeBaseInfoActivity activity = start(MeBaseInfoActivity.class, intent);
		click(activity, R.id.me_baseinfo_rrlayout_fancy);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < 4; i++)
			dialog.getListView().performItemClick(null, i, i);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("爱好最多选择三项", ShadowToast.getTextOfLatestToast());
		assertEquals("", activity.fancyText.getText().toString());
	}

	@Test
	public void noDisturbModeSavesAndReloads() throws Exception
	{
		PortalServer.Account a = loggedIn("quiet", "pw1");
		NoTrubSettingActivity activity = start(NoTrubSettingActivity.class, null);
		settle(5000, () -> "全部开放".equals(activity.pwdModeText.getText().toString()));
		click(activity, R.id.me_setting_notrub_rlayout_modifyPwd);
		AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(modes).clickOnItem(1);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle(5000, () -> "3".equals(a.settings.get("status")));

		NoTrubSettingActivity again = start(NoTrubSettingActivity.class, null);
		settle(5000, () -> "请勿打扰".equals(again.pwdModeText.getText().toString()));
		assertEquals("请勿打扰", again.pwdModeText.getText().toString());
	}

	@Test
	public void answerTimeWindowSavesAndReloads() throws Exception
	{
		PortalServer.Account a = loggedIn("window", "pw1");
		DischargeSettingsActivity activity = start(DischargeSettingsActivity.class, null);
		settle(5000, () -> activity.options.get(0).selected);
		click(activity, R.id.discharge_option_night);
		click(activity, R.id.discharge_btn_submit);
		settle(5000, () -> "18:00".equals(a.settings.get("answerStart")));

		DischargeSettingsActivity again = start(DischargeSettingsActivity.class, null);
		settle(5000, () -> again.options.get(1).selected);
		assertTrue(again.options.get(1).selected);
		assertFalse(again.options.get(0).selected);
	}

	@Test
	public void feedbackIsSent() throws Exception
	{
		PortalServer.Account a = loggedIn("talk", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeSettingsActivity.class);
		intent.putExtra("personal", personal(a));
		MeSettingsActivity settings = start(MeSettingsActivity.class, intent);
		click(settings, R.id.me_setting_rlayout_systemHelp1);
		FeedBackActivity feedback = start(FeedBackActivity.class, next(settings));
		((EditText) feedback.findViewById(R.id.me_feedback_et_content)).setText("希望多些活动");
		click(feedback, R.id.me_feedback_btn_submit);
		settle(5000, feedback::isFinishing);
		assertEquals("希望多些活动", a.settings.get("content"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneBindingTakesTheIssuedCodeAndRefusesAWrongOne() throws Exception
	{
		PortalServer.Account a = loggedIn("phone", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneSettingActivity.class);
		intent.putExtra("personal", personal(a));
		intent.putExtra("isfromfullfill", false);
		PhoneSettingActivity activity = start(PhoneSettingActivity.class, intent);
		((EditText) activity.findViewById(R.id.me_setting_modify_mailorphone_et_input1)).setText("13900139000");
		click(activity, R.id.me_setting_modify_mailorphone_btn_getVerifyCode);
		settle(5000, () -> a.settings.containsKey("phonecode"));
		String code = a.settings.get("phonecode").split(":")[1];

		EditText codeInput = (EditText) activity.findViewById(R.id.me_setting_modify_mailorphone_et_input3);
		codeInput.setText("000000".equals(code) ? "111111" : "000000");
		click(activity, R.id.me_setting_modify_mailorphone_btn_submit);
		settle(5000, () -> !activity.loadingDialog.isShowing());
		assertFalse(a.phoneBound);

		codeInput.setText(code);
		click(activity, R.id.me_setting_modify_mailorphone_btn_submit);
		settle(5000, () -> a.phoneBound);
		assertEquals("13900139000", a.phone);
	}

	@Test
	public void phoneVerifySendsAMailVerifiedUserOnToTheFriendScreen() throws Exception
	{
		PortalServer.Account a = loggedIn("verified", "pw1");
		a.phone = "13900139000";
		a.mail = "verified@example.com";
		a.mailBound = true;
		MeActivity me = start(MeActivity.class, null);
		settle(5000, () -> me.userProfile != null);
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PhoneVerifyActivity.class);
		intent.putExtra("personal", me.userProfile);
		PhoneVerifyActivity verify = start(PhoneVerifyActivity.class, intent);
		click(verify, R.id.me_verify_btn_getVrifyCode);
		settle(5000, () -> verify.loadingDialog != null);
		((EditText) verify.findViewById(R.id.me_verify_et_verifyCode)).setText(a.settings.get("phonecode").split(":")[1]);
		click(verify, R.id.me_verify_btn_ok);
		android.app.Dialog waiting = verify.loadingDialog;
		settle(5000, () -> a.phoneBound && verify.loadingDialog != waiting);
		verify.loadingDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(CitySocialFriendActivity.class.getName(), next(verify).getComponent().getClassName());
	}

	@Test
	public void mailBindingSucceeds() throws Exception
	{
		PortalServer.Account a = loggedIn("mail", "pw1");
		MeActivity me = start(MeActivity.class, null);
		settle(5000, () -> me.userProfile != null);
		click(me, R.id.me_main_rlayout_mailbanding);
		MailSettingActivity mail = start(MailSettingActivity.class, next(me));
		((EditText) mail.findViewById(R.id.me_setting_mail_et_input)).setText("mail@example.com");
		click(mail, R.id.me_setting_mail_btn_submit);
		settle(5000, () -> a.mailBound);
		assertEquals("mail@example.com", a.mail);
	}

	@Test
	public void signatureSettingSavesTheWishAndTheMonologue() throws Exception
	{
		PortalServer.Account a = loggedIn("wish", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeBaseInfoActivity.class);
		intent.putExtra("personal", personal(a));
		MeBaseInfoActivity base = start(MeBaseInfoActivity.class, intent);
		click(base, R.id.me_baseinfo_rrlayout_intro);
		SignatureSettingActivity wish = start(SignatureSettingActivity.class, next(base));
		((EditText) wish.findViewById(R.id.me_signature_setting_et_beginAge)).setText("20");
		((EditText) wish.findViewById(R.id.me_signature_setting_et_endAge)).setText("25");
		click(wish, R.id.me_signature_setting_btn_submit);
		settle(5000, wish::isFinishing);
		assertEquals("20", a.interBeginAge);
		assertEquals("25", a.interEndAge);

		click(base, R.id.me_baseinfo_rrlayout_signature);
		PersonalShowSettingActivity monologue = start(PersonalShowSettingActivity.class, next(base));
		((EditText) monologue.findViewById(R.id.me_personalshow_setting_tv_input)).setText("今天心情不错");
		click(monologue, R.id.me_persoanlshow_setting_btn_submit);
		settle(5000, monologue::isFinishing);
		assertEquals("今天心情不错", a.intro);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareIsReportedAndEndsWithTheSuccessToast() throws Exception
	{
		loggedIn("share", "pw1");
		MeActivity me = start(MeActivity.class, null);
		settle(5000, () -> me.shareTitle != null);
		click(me, R.id.me_main_rlayout_shareforgift);
		me.shareQqIcon.performClick();
		settle(5000, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertFalse(me.loadingDialog.isShowing());
	}

	@Test
	public void meTabShowsTheProfileAndBalances() throws Exception
	{
		PortalServer.Account a = loggedIn("metab", "pw1");
		a.nickname = "小林";
		portal.credit(a.userId, "gold", 30);
		org.robolectric.android.controller.ActivityController<MeActivity> tab = Robolectric.buildActivity(MeActivity.class).setup();
		MeActivity me = tab.get();
		settle(5000, () -> "小林".equals(me.titleText.getText().toString()) && "30".equals(me.goldInfo2.getText().toString()));
		assertEquals("巧遇号: " + a.userId, me.baseInfoText.getText().toString());
		assertEquals(android.view.View.GONE, me.topFancyText.getVisibility());
		// a first wish, set while the tab is open, shows when the tab comes back
		a.interBeginAge = "22";
		a.interEndAge = "28";
		a.interRole = "1";
		a.interEvent = "一起旅行";
		tab.pause().resume();
		settle(5000, () -> me.topFancyText.getText().length() > 0);
		assertEquals(android.view.View.VISIBLE, me.topFancyText.getVisibility());
		assertEquals("想和一个22-28岁的帅哥一起旅行", me.topFancyText.getText().toString());
		assertEquals("0", me.goldInfo1.getText().toString());
		assertEquals("30", me.goldInfo2.getText().toString());
		assertEquals("0", me.goldInfo3.getText().toString());
	}

	@Test
	public void logoutReturnsToTheRegisterHomePageAndClearsTheAccount() throws Exception
	{
		PortalServer.Account a = loggedIn("bye", "pw1");
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MeSettingsActivity.class);
		intent.putExtra("personal", personal(a));
		MeSettingsActivity settings = start(MeSettingsActivity.class, intent);
		click(settings, R.id.me_setting_main_btn_checkout);
		assertEquals(RegisterHomePageApp.class.getName(), next(settings).getComponent().getClassName());
		assertEquals("", AccountPrefs.getAccount());
		assertEquals("", AccountPrefs.getPassword());
	}
}
