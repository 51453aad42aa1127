package alvoVan.max.project.im;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.im.BaseChatMessage;
import com.brinevo.sns.bakapp.im.LoginIMService;

import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.aidl.IChatListener;
import alvoVan.max.project.im.service.aidl.IImService;
import alvoVan.max.project.im.service.remote.ImServiceHolder;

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
		registerIm();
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

	public void setHost(Activity activity)
	{
		host = activity;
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

	public String getAccount()
	{
		return AccountPrefs.getAccount();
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

	/** 已登录（账户已保存）才能进入需要账户的界面 */
	public boolean isReady(Context context)
	{
		return shouldLoginIM();
	}

	public boolean checkLogin(Activity activity)
	{
		return isReady(activity);
	}

	/** 有网络才能继续，否则提示 */
	public boolean canProceed(Context context)
	{
		if (alvoVan.max.services.http.NetworkUtil.getNetworkType(context) != 0)
			return true;
		android.widget.Toast.makeText(context, context.getString(com.brinevo.sns.bakapp.R.string.net_is_null),
				android.widget.Toast.LENGTH_LONG).show();
		return false;
	}

	public void setActive(boolean active)
	{
		sessionActive = active;
	}

	/** 关闭打开的所有界面 */
	public void exitApp()
	{
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}

	/** 主界面出现时为 1，新开的应用墙对话框会清零 */
	public int appWallFlag = 1;
	private boolean connected;
	private final ArrayList<CallbackListener> callbackListeners = new ArrayList<CallbackListener>();

	public void addCallbackListener(CallbackListener listener)
	{
		if (!callbackListeners.contains(listener))
			callbackListeners.add(listener);
	}

	public void removeCallbackListener(CallbackListener listener)
	{
		callbackListeners.remove(listener);
	}

	/** 清掉前面界面留下的连接监听 */
	public void resetState()
	{
		callbackListeners.clear();
	}

	/** 即时通讯是否已连上 */
	public boolean isConnected()
	{
		return connected;
	}

	/** 主界面建好后启动即时通讯登录服务 */
	public void onMainCreated()
	{
		startService(new android.content.Intent("qiaoyu.max.imservice.LoginIMService").setPackage(getPackageName()));
	}

	private org.b.b.a.m userInfo;
	private String downloadUrl;
	private boolean avatarChanged;
	private boolean profileUpdated;
	private boolean hidden;
	private boolean vip;

	/** 自己的名片（头像、昵称） */
	public org.b.b.a.m getUserInfo()
	{
		return userInfo;
	}

	public void setUserInfo(org.b.b.a.m info)
	{
		userInfo = info;
	}

	public org.b.b.a.m getHeadImageHolder()
	{
		return userInfo;
	}

	public org.b.b.a.m getCurrentUser()
	{
		return userInfo;
	}

	/** 正在保存的图片地址 */
	public void setDownloadUrl(String url)
	{
		downloadUrl = url;
	}

	public void setAvatarChanged(boolean changed)
	{
		avatarChanged = changed;
	}

	public void setProfileUpdated(boolean updated)
	{
		profileUpdated = updated;
	}

	public void setGender(String gender)
	{
		AccountPrefs.saveGender(gender);
	}

	public void setHidden(boolean b)
	{
		hidden = b;
	}

	public void setVip(boolean b)
	{
		vip = b;
	}

	public boolean isVip()
	{
		return vip;
	}

	private HashMap contactInfoMap = new HashMap();

	public static Context getAppContext()
	{
		return instance;
	}

	/** 好友名片（jid → org.b.b.a.m） */
	public HashMap getContactInfoMap()
	{
		return contactInfoMap;
	}

	/** 最近会话的未读数之和告诉各监听者 */
	public void updateUnreadCount()
	{
		int count = 0;
		try
		{
			android.database.sqlite.SQLiteDatabase db = new com.brinevo.sns.bakapp.im.message.MessageDbHelper().getReadableDatabase();
			android.database.Cursor cursor = db.rawQuery("select r_m_unread_num from recent_contact_table", null);
			while (cursor.moveToNext())
			{
				String num = cursor.getString(0);
				if ("99+".equals(num))
					count += 100;
				else if (num != null)
					count += Integer.parseInt(num);
			}
			cursor.close();
			db.close();
		} catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		for (CallbackListener listener : new ArrayList<CallbackListener>(callbackListeners))
			listener.onConnected(count);
	}

	/** 系统通知已读 */
	public void clearNotifyCount()
	{
		getSharedPreferences("unread_notice", Context.MODE_PRIVATE).edit().putBoolean("has_unread", false).commit();
	}

	/** 取消状态栏的系统通知 */
	public void cancelNotification()
	{
		com.brinevo.sns.bakapp.data.AccountIdEncoder.cancelNotification(this, "qiaoyu_sys_notice".hashCode());
	}

	public LoginTask getLoginTask()
	{
		return loginTask;
	}

	/** 没有网络时提示并返回 false */
	public boolean checkNetwork(Activity activity)
	{
		if (alvoVan.max.services.http.NetworkUtil.isOnline())
			return true;
		new com.brinevo.sns.bakapp.notice.ToastMessage(activity, "请检查您的网络设置");
		return false;
	}

	public void setAppLogin(boolean login)
	{
		loginFlag = login;
	}

	/** 换掉好友名片缓存（注销时清空） */
	public void setUserInfoMap(HashMap map)
	{
		contactInfoMap = map;
	}

	// 即时通讯
	SharedPreferences preferences;
	boolean accountConfigured;
	Handler chatEventHandler;
	final List openChatJids = new ArrayList();
	final List openChatMessages = new ArrayList();
	public LoadingDialog loadingDialog;
	private AccountPreferenceListener accountPreferenceListener;
	private NetworkMonitor networkMonitor;
	private Activity currentChat;
	private HashMap<String, List<BaseChatMessage>> messageCache = new HashMap<String, List<BaseChatMessage>>();
	private ArrayList messageTemplates;
	private IImService chatService;
	private IChatListener chatListener;
	private final ImServiceHolder remoteServiceHolder = new ImServiceHolder();
	private String price;
	private boolean statusFlag;

	/** IM 设置的监听，聊天广播转给 ChatEventHandler */
	private void registerIm()
	{
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		accountPreferenceListener = new AccountPreferenceListener(this);
		preferences.registerOnSharedPreferenceChangeListener(accountPreferenceListener);
		chatEventHandler = new ChatEventHandler(this);
		LoginIMService.registerAppReceiver(this, new IntentForwardReceiver(this), new IntentFilter("SNS_IM_ACTION"));
	}

	/** 已登录才登录即时通讯 */
	public static boolean shouldLoginIM()
	{
		return isLoggedIn() && AccountPrefs.getAccountId().length() > 0;
	}

	/** 网络变化的通知，第一次取用时登记 */
	public NetworkMonitor getNetworkMonitor()
	{
		if (networkMonitor == null)
		{
			networkMonitor = new NetworkMonitor();
			registerReceiver(networkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
		return networkMonitor;
	}

	/** 当前打开的聊天界面（最多一个） */
	public Activity getCurrentChat()
	{
		return currentChat;
	}

	public void setCurrentChat(Activity chat)
	{
		currentChat = chat;
	}

	/** 各联系人的聊天消息：jid → 消息列表 */
	public HashMap<String, List<BaseChatMessage>> getMessageCache()
	{
		return messageCache;
	}

	public void setMessageCache(HashMap<String, List<BaseChatMessage>> cache)
	{
		messageCache = cache;
	}

	/** 常用语，第一次使用时从服务器取 */
	public ArrayList getMessageTemplates()
	{
		return messageTemplates;
	}

	public void setMessageTemplates(ArrayList templates)
	{
		messageTemplates = templates;
	}

	/** IM 连接，登录成功之前为 null */
	public ConnectionManager getImConnection()
	{
		return chatService == null ? null : chatService.getConnection();
	}

	/** 登录成功后由 ImLoginRunnable 设置 */
	public void setFacade(IImService facade)
	{
		chatService = facade;
		connected = facade != null;
	}

	public IImService getChatService()
	{
		return chatService;
	}

	/** 收到的聊天消息都交给它（LoginIMService 创建时设置） */
	public IChatListener getChatListener()
	{
		return chatListener;
	}

	public void setChatListener(IChatListener listener)
	{
		chatListener = listener;
	}

	public ImServiceHolder getRemoteServiceHolder()
	{
		return remoteServiceHolder;
	}

	/** IM 服务不可用时重新绑定并登录（LoginIMService 的 10013） */
	public void rebindService()
	{
		Intent intent = new Intent("SNS_IM_ACTION");
		intent.putExtra("flag", 10013);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/** 打开的会话里与该 jid 的消息 */
	BaseChatMessage findChatMessage(String jid)
	{
		for (Object message : openChatMessages)
			if (jid != null && jid.equals(((BaseChatMessage) message).getText()))
				return (BaseChatMessage) message;
		return null;
	}

	void onChatOpened()
	{
		updateUnreadCount();
	}

	void onChatClosed()
	{
		updateUnreadCount();
	}

	public void setPrice(String price)
	{
		this.price = price;
	}

	public void setStatusFlag(boolean flag)
	{
		statusFlag = flag;
	}

	/** 有未读系统通知时通知各界面刷新提示 */
	public void refreshNotices()
	{
		if (getSharedPreferences("unread_notice", MODE_PRIVATE).getBoolean("has_unread", false))
			sendBroadcast(new android.content.Intent("com.qiaoyu.broadcast.NEWSYSNOTICE"));
	}
}
