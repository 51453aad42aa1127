package alvoVan.max.project.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import alvoVan.max.request.LoginTask;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应用单例：登录状态、会话、登录结果、位置与打开的界面。
 */
public class MaxApplication extends Application
{
	private static MaxApplication instance;

	public String token;
	public boolean sessionActive;

	private Activity host;
	private LoginTask loginTask;
	private boolean loginFlag;
	private boolean registerSuccess;
	private boolean entryAllowed = true;
	private String sessionToken;
	private String phone;
	private double latitude;
	private double longitude;
	private List syncList;
	private HashMap syncMap;
	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static MaxApplication getInstance()
	{
		return instance;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		AccountPrefs.load();
	}

	private static SharedPreferences state()
	{
		return instance.getSharedPreferences("login_state", Context.MODE_PRIVATE);
	}

	/** 登录状态保存在偏好中，重启后仍在 */
	public static boolean isLoggedIn()
	{
		return state().getBoolean("logged_in", false);
	}

	public void setLoggedIn(boolean loggedIn)
	{
		state().edit().putBoolean("logged_in", loggedIn).commit();
	}

	public void setLoggedOut(boolean loggedOut)
	{
		state().edit().putBoolean("logged_out", loggedOut).commit();
	}

	public void setLoginFlag(boolean flag)
	{
		loginFlag = flag;
	}

	public boolean getLoginFlag()
	{
		return loginFlag;
	}

	public void setHost(Activity activity)
	{
		host = activity;
	}

	public Activity getHost()
	{
		return host;
	}

	/** 登录结果：会话与用户号存入账户信息，升级信息留给 HBMain */
	public void setLoginTask(LoginTask task)
	{
		loginTask = task;
		if (task != null && task.isSuccess())
		{
			AccountPrefs.saveAccountId(task.getUserId());
			AccountPrefs.saveSessionKey(task.getSessionToken());
			token = task.getToken();
		}
	}

	public void saveLoginResult(LoginTask task)
	{
		setLoginTask(task);
	}

	public void setLoginResult(LoginTask task)
	{
		setLoginTask(task);
	}

	public LoginTask getUpgradeTask()
	{
		return loginTask;
	}

	public void saveAccount()
	{
		AccountPrefs.load();
	}

	public void onAccountSaved()
	{
		saveAccount();
	}

	public void onUserLoggedIn()
	{
		sessionActive = true;
	}

	public void onLoginFinished()
	{
		onUserLoggedIn();
	}

	public void resetSession()
	{
		sessionActive = false;
		token = null;
	}

	public boolean isRegistered()
	{
		return !"".equals(AccountPrefs.getAccount());
	}

	public boolean isCitySocialEnabled()
	{
		return entryAllowed;
	}

	public void setEntryAllowed(boolean allowed)
	{
		entryAllowed = allowed;
	}

	public void setSyncList(List list)
	{
		syncList = list;
	}

	public void setCitySocialIds(List list)
	{
		setSyncList(list);
	}

	public void setSyncMap(HashMap map)
	{
		syncMap = map;
	}

	public void setPublicTalkIds(HashMap map)
	{
		setSyncMap(map);
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(double d)
	{
		latitude = d;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(double d)
	{
		longitude = d;
	}

	public String getLatitudeText()
	{
		return String.valueOf(latitude);
	}

	public String getLongitudeText()
	{
		return String.valueOf(longitude);
	}

	public void setSessionToken(String s)
	{
		sessionToken = s;
	}

	public void setPhone(String s)
	{
		phone = s;
	}

	public void setRegisterSuccess(boolean b)
	{
		registerSuccess = b;
	}

	public void addActivity(Activity activity)
	{
		activities.add(activity);
	}
}
