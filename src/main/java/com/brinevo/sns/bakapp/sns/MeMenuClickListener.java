/*
 * Dispatches clicks from the rows of the me screen by view id, each case either starting another
 * screen or showing the share dialog. Most screens are started through ActivityLauncher.launch
 * with an optional Bundle, and many carry activity.userProfile as the serialized "personal" extra,
 * so that profile must be loaded before those rows are tapped. The phone and mail binding screens
 * are started for a result with request codes 202 and 201, and their results come back to the
 * activity under those codes. Ids that match no case are ignored.
 */
package com.brinevo.sns.bakapp.sns;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lordafen.complete.AppWallSDK;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.account.AboutZSBActivity;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.meltezo.game.base.SoxanConfig;
import com.meltezo.game.ui.GameActivity;
import alvoVan.max.storage.prefs.AccountPrefs;

/**
* 我的界面菜单点击监听器
 */
final class MeMenuClickListener implements View.OnClickListener {
	final MeActivity activity;

	MeMenuClickListener(MeActivity meActivity) {
		this.activity = meActivity;
	}

	public final void onClick(View view) {
		switch (view.getId()) {

		// 充值
		case R.id.me_main_rlayout_recharge:
			ActivityLauncher.launch(activity, SnsChargeListApp.class,
					null);
			break;
		// 應用賺雲幣
		case R.id.me_main_rlayout_downloadforcash:
			// Hands control to an external SDK screen; only the activity is passed.
			AppWallSDK.launchActivity(activity);
			break;

		// 游戏中心
		case R.id.me_main_rlayout_gamecenter:
			// The game screen's intent carries no extras, so the user and channel reach it only
			// through this config, which must be filled before startActivity.
			SoxanConfig config = SoxanConfig.newInstance(activity);
			config.setAppKey("YOUR_APP_KEY");
			config.setChannelId(AccountPrefs.getChannelId());
			config.setUserId(activity.userProfile.accountId);
			config.setAppId("YOUR_APP_ID");
			Intent intent = new Intent();
			intent.setClass(activity, GameActivity.class);
			activity.startActivity(intent);
			break;

		// 缘分
		case R.id.me_main_rlayout_fortunecenter:
			Bundle bundle3 = new Bundle();
			// The fortune screen receives both the isPresented flag and the whole profile.
			bundle3.putString("isPresented", activity.userProfile.isPresented); // 是否赠送过
			bundle3.putSerializable("personal", activity.userProfile); // 我的信息
			ActivityLauncher.launch(activity, FortuneCenterActivity.class, bundle3);
			break;
		// 分享
		case R.id.me_main_rlayout_shareforgift:
			// The dialog must already exist in the activity; DismissDialogListener closes it
			// again.
			activity.shareDialog.show();
			break;
		case R.id.me_main_rlayout_greatgift:
			ActivityLauncher.launch(activity, GreatGiftActivity.class,
					null);
			break;
		// 成为VIP
		case R.id.me_main_rlayout_goVip:
			// VIP state comes from activity.isVip, while the expiry date comes from the profile.
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("isVip", activity.isVip);
			bundle2.putString("expireDate", activity.userProfile.vipExpireDate);
			ActivityLauncher.launch(activity, GetVipActivity.class, bundle2);
			break;

		// 查看更多
		case R.id.me_main_tv_seeAllgifts:
			ActivityLauncher.launch(activity, MyGiftActvitiy.class, null);
			break;

		// 新鲜事
		case R.id.me_main_rlayout_newstatuesMe:
			// The accountid and nickname keys are lower case here, unlike the other extras.
			Bundle bundle = new Bundle();
			bundle.putInt("action", 2);// 进入个人最新动态
			bundle.putString("accountid", activity.userProfile.accountId);
			bundle.putString("nickname", activity.userProfile.nickname);
			ActivityLauncher.launch(activity, FriendsNewTrendsActivity.class, bundle);

			break;

		// 个人签名
		case R.id.me_fortune_main_personalinfo_rlayout_signature:
			Bundle bundleSignature = new Bundle();
			bundleSignature.putSerializable("personal", activity.userProfile);
			ActivityLauncher.launch(activity,
					SignatureSettingActivity.class, bundleSignature);
			break;
		// 个人展示
		case R.id.me_fortune_main_personalinfo_rlayout_personalshow:
			Bundle bundlePersonalshow = new Bundle();
			bundlePersonalshow.putSerializable("personal", activity.userProfile);
			ActivityLauncher.launch(activity,
					PersonalShowSettingActivity.class, bundlePersonalshow);
			break;
		// 完善个人基本信息
		case R.id.me_fortune_main_personalinfo_rlayout_baseInfo:
			Bundle bundlemebaseinfo = new Bundle();
			bundlemebaseinfo.putSerializable("personal", activity.userProfile);
			ActivityLauncher.launch(activity,
					MeBaseInfoActivity.class, bundlemebaseinfo);
			break;

		/**
		 * 设置手机邮箱绑定。
		 */
		// 手机绑定
		case R.id.me_main_rlayout_phonebanding:
			// The intent is built by hand so the screen can be started for a result; 202 marks the
			// phone binding result.
			Bundle bundle4 = new Bundle();
			bundle4.putSerializable("personal", activity.userProfile); // 个人信息列表
			bundle4.putBoolean("isfromfullfill", false); // 是否从引导过来部分
			Intent bandPhone = new Intent();
			bandPhone.putExtras(bundle4);
			bandPhone.setClass(activity, PhoneSettingActivity.class);
			activity.startActivityForResult(bandPhone, 202);
			break;
		// 邮箱绑定
		case R.id.me_main_rlayout_mailbanding:
			// Same as the phone case, but with the mail screen and request code 201.
			Bundle bundle5 = new Bundle();
			bundle5.putSerializable("personal", activity.userProfile); // 个人信息列表
			bundle5.putBoolean("isfromfullfill", false); // 是否从引导过来部分
			Intent bandMail = new Intent();
			bandMail.putExtras(bundle5);
			bandMail.setClass(activity, MailSettingActivity.class);
			activity.startActivityForResult(bandMail, 201);
			break;

		// 设置
		case R.id.me_main_rlayout_setting:
			Bundle bundleSetting = new Bundle();
			bundleSetting.putSerializable("personal", activity.userProfile);
			ActivityLauncher.launch(activity, MeSettingsActivity.class,
					bundleSetting);
			break;

		// 关于
		case R.id.me_main_rlayout_about:
			// The about screen needs no extras.
			ActivityLauncher.launch(activity, AboutZSBActivity.class, null);
			break;
		}
	}
}
