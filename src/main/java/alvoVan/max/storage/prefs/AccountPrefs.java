package alvoVan.max.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import alvoVan.max.project.im.MaxApplication;

/**
 * 账户信息：账号、密码、手机、会话、版本与服务器地址，保存在 SharedPreferences "account_prefs"。
 * The portal address setting ("portal_url") points the requests at another server when it is set.
 */
public final class AccountPrefs
{
	public static final String PREFS = "account_prefs";
	public static final String VERSION = "606031000";
	public static final String ACCOUNT_SUFFIX = "@im.chat.example";
	public static final String jidSuffix = ACCOUNT_SUFFIX;
	public static final String chatSuffix = ACCOUNT_SUFFIX;
	public static final String domain = ACCOUNT_SUFFIX;

	public static String model = Build.MODEL;
	public static String sessionKey = "";
	public static String currentAccount = "";
	public static String accountId = "";
	public static String userNumber = "";

	private AccountPrefs()
	{
	}

	private static SharedPreferences prefs()
	{
		return MaxApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String get(String key)
	{
		return prefs().getString(key, "");
	}

	public static void put(String key, String value)
	{
		prefs().edit().putString(key, value == null ? "" : value).commit();
		if ("account".equals(key))
			currentAccount = get(key);
		else if ("sessionkey".equals(key))
			sessionKey = get(key);
		else if ("accountid".equals(key))
			accountId = userNumber = get(key);
	}

	/** 静态字段从已保存的值恢复 */
	public static void load()
	{
		currentAccount = get("account");
		sessionKey = get("sessionkey");
		accountId = userNumber = get("accountid");
	}

	public static String getPortalUrl()
	{
		return prefs().getString("portal_url", null);
	}

	public static String getAccount() { return get("account"); }
	public static String getUserName() { return getAccount(); }
	public static void setAccount(String s) { put("account", s); }
	public static void saveAccount(String s) { put("account", s); }

	public static String getPassword() { return get("password"); }
	public static void setPassword(String s) { put("password", s); }
	public static void savePassword(String s) { put("password", s); }

	public static String getPhone() { return get("phone"); }
	public static String getPhoneNumber() { return getPhone(); }
	public static void setPhone(String s) { put("phone", s); }
	public static void savePhone(String s) { put("phone", s); }

	public static String getAccountId() { return get("accountid"); }
	public static String getUserId() { return getAccountId(); }
	public static String getApPrefix() { return getAccountId(); }
	public static String getUserSuffix() { return jidSuffix; }
	public static String getServerSuffix() { return jidSuffix; }
	public static String getImSuffix() { return jidSuffix; }
	public static void saveAccountId(String s) { put("accountid", s); }

	public static String getSessionKey() { return get("sessionkey"); }
	public static String getApSuffix() { return getSessionKey(); }
	public static void saveSessionKey(String s) { put("sessionkey", s); }

	public static String getAccountKey() { return getAccountId() + ACCOUNT_SUFFIX; }
	public static String getJidSuffix() { return jidSuffix; }
	public static String getDomain() { return domain; }

	public static void saveNickname(String s) { put("nickname", s); }
	public static void setNickname(String s) { put("nickname", s); }
	public static void saveAvatar(String s) { put("avatar", s); }
	public static void saveGender(String s) { put("gender", s); }
	public static void saveStatus(String s) { put("status", s); }
	public static void saveLocation(String province, String city) { put("province", province); put("city", city); }
	public static void saveSchoolJob(String school, String job) { put("school", school); put("job", job); }
	public static void saveHobbies(String hobby, String hobby2) { put("hobby", hobby); put("hobby2", hobby2); }
	public static void saveContacts(String qq, String mail) { put("qq", qq); put("mail", mail); }

	/** 本地数据所对应的版本与服务器 */
	public static String getVersion() { return get("version"); }
	public static String getServerUrl() { return get("server_url"); }
	public static String getDmast() { return get("dmast"); }
	public static String getCmast() { return get("cmast"); }
	public static String getField3() { return get("field3"); }
	public static String getField4() { return get("field4"); }

	public static String getPlatform() { return "android"; }
	public static String getPlatformVersion() { return Build.VERSION.RELEASE; }
	public static String getVi() { return VERSION; }
	public static String getBrinevoId() { return VERSION; }
	public static String getViewId() { return VERSION; }
	public static String getChannelId() { return "0"; }
	public static String getServicePath() { return "portal/android20.do"; }

	public static String getPn() { return MaxApplication.getInstance().getPackageName(); }
	public static String getPackageName() { return getPn(); }

	public static String getVc()
	{
		try
		{
			Context context = MaxApplication.getInstance();
			return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (Exception e)
		{
			return "0";
		}
	}
	public static String getAppVersion() { return getVc(); }
	public static String getVersionCode() { return getVc(); }
}
