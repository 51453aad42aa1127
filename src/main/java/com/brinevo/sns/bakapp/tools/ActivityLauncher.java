package com.brinevo.sns.bakapp.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import alvoVan.max.storage.prefs.AccountPrefs;

/**
 * 页面跳转和请求身份参数
 */
public final class ActivityLauncher {

	/**
	 * 打开页面，bundle为空时不带参数
	 */
	public static void launch(Context context, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(context, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * 保存登录的账号和密码
	 */
	public static void rememberLogin(String account, String password) {
		AccountPrefs.saveAccount(account);
		AccountPrefs.savePassword(password);
	}

	/**
	 * 保存的登录账号
	 */
	public static String getSavedAccount() {
		return AccountPrefs.getAccount();
	}

	/**
	 * 请求的ap参数（编码前）：用户id,sessionKey
	 */
	public static String getAppParam() {
		return AccountPrefs.getUserId() + "," + AccountPrefs.getSessionKey();
	}
}
