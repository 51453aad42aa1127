/*
 * Start-up screen: it sets the background and saves account data passed in extras. It
 * reinitialises local data when the stored version or server URL differ from fixed values, and it
 * starts background requests whose replies land in ServerMessageHandler. When an account and
 * password are stored, it also submits the login query. About 1.5 seconds later a timer calls
 * proceed, which shows the guide pages if they are due; routeToNextPage then picks the next
 * screen, and onActivityResult resumes this routing when those pages return. A pending upgrade
 * check, run at most every six hours, can instead hand off to the update screen and finish.
 */
package com.brinevo.sns.bakapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.graphics.PixelFormat;

import com.brinevo.sns.bakapp.account.ApnRestorer;
import com.brinevo.sns.bakapp.account.RegisterHomePageApp;
import com.brinevo.sns.bakapp.account.RegisterSuccessApp;
import com.brinevo.sns.bakapp.call.TeachPagesActivity;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.brinevo.sns.bakapp.sns.RecentContactActivity;
import com.brinevo.sns.bakapp.sys.HBSysSoftUpdateApp;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.ApiRequest;
import alvoVan.max.request.BannerListTask;
import alvoVan.max.request.GiftInfoTask;
import alvoVan.max.request.LoginTask;
import alvoVan.max.request.api.data.ImageCacheManager;
import alvoVan.max.storage.db.LocalDatabase;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Timer;
import java.util.TimerTask;

public class HBMain extends Activity {
	/**
	 * Both handlers are created in the constructor, so they exist before onCreate starts requests
	 * that reply to them.
	 */
	Handler serverHandler;
	Handler autoRegisterHandler;
	/**
	 * Set just before the login query so that ServerMessageHandler can log how long the query
	 * took.
	 */
	long startTime = 0;
	ApnRestorer phoneFetcher;

	/**
	 * Filled by AutoRegisterHandler and passed as the INFO extra; moneyText becomes the MONEY
	 * extra.
	 */
	String infoText;

	String moneyText;
	private boolean fromUpgrade;
	private Context context;
	/**
	 * Set by AutoRegisterHandler and consumed once by routeToNextPage.
	 */
	boolean registerSucceeded;
	/**
	 * Set when local data is reinitialised and cleared by proceed before the guide pages open, so
	 * they open once for each time it is set.
	 */
	boolean showTeachPages;
	MaxApplication app;
	public static boolean launched;

	public HBMain() {
		startTime = 0;
		autoRegisterHandler = new AutoRegisterHandler(this);
		serverHandler = new ServerMessageHandler(this);
	}

	/**
	 * Does nothing unless logged in. The task name query_server_information is what
	 * AutoRegisterHandler checks before submitting registration, and the reply reaches
	 * serverHandler as code 4096.
	 */
	final void queryServerInformation()
	{
		MaxApplication.getInstance();
		if(!MaxApplication.isLoggedIn())
			return;
		TaskManager taskmanager = TaskManager.getInstance();
		LoginTask logintask = new LoginTask(taskmanager.getHandler(), AccountPrefs.sessionKey);
		taskmanager.submit("query_server_information", logintask, serverHandler, 4096);
	}

	// Compares the RSA modulus of the signing certificate with the expected value
	private boolean checkSignature(String signature) {

		// Starts true, so a missing package or an unreadable certificate makes the method return
		// true.
		boolean result = true;
		PackageInfo package_info;
		try {
			package_info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] signs = package_info.signatures;
			CertificateFactory cert = CertificateFactory.getInstance("X.509");
			X509Certificate c = (X509Certificate) cert
					.generateCertificate(new ByteArrayInputStream(signs[0]
							.toByteArray()));
			RSAPublicKey key = (RSAPublicKey) c.getPublicKey();
			// The modulus is compared in decimal string form with the argument, so the argument
			// must be the exact decimal digits.
			BigInteger strKey = key.getModulus();
			AppLog.info("signature modulus:" + strKey.toString());
			result = signature.equals(strKey.toString());
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		}
		return result;

	}

	final synchronized void proceed()
	{
		// 新装或升级后先看引导页，看完（结果 7）再往下走
		if (showTeachPages)
		{
			showTeachPages = false;
			Intent intent = new Intent(context, TeachPagesActivity.class);
			intent.putExtra("LAUNCH_FROM_STARTUP", true);
			startActivityForResult(intent, 7);
			return;
		}
		routeToNextPage();
	}

	/**
	 * Chooses the next screen. A pending registration success opens RegisterSuccessApp for result
	 * 8. If both the stored account and password are empty, it opens the registration home page.
	 * Otherwise it starts a fresh session and goes to recent contacts when launched from a
	 * notification, and else to the main social page or the registration-success page.
	 */
	private void routeToNextPage() {
		if (registerSucceeded) {
			registerSucceeded = false;
			Intent intent = new Intent(context, RegisterSuccessApp.class);

			Bundle bundle = new Bundle();
			bundle.putString("INFO", infoText);
			bundle.putString("MONEY", moneyText);

			intent.putExtras(bundle);

			startActivityForResult(intent, 8);
		} else if("".equals(AccountPrefs.getAccount()) && "".equals(AccountPrefs.getPassword())){
			ActivityLauncher.launch(context, RegisterHomePageApp.class,
					null);
		}else {
			MaxApplication maxapplication = MaxApplication.getInstance();
			maxapplication.resetSession();
			maxapplication.sessionActive = true;
			Class<? extends Activity> c = null;
			Bundle b = null;

			if (getIntent()
					.getBooleanExtra("is_from_notification", false)) {
				c = RecentContactActivity.class;
				// The notification's own extras are forwarded unchanged to the recent-contacts
				// screen.
				b = getIntent().getExtras();
			} else {
				if (maxapplication.isRegistered()) {
					c = CitySocialFriendActivity.class;
				} else
					c = RegisterSuccessApp.class;
			}

			ActivityLauncher.launch(context, c, b);
			// HBMain finishes only in this branch; the first branch keeps it alive to receive
			// result 8.
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestcode, int resultcode, Intent intent)
	{
		// -1 is Activity.RESULT_OK. With that result, codes 7 (guide pages) and 8 (registration
		// success) both resume routing. With any other result, code 8 still goes to the main
		// social page and closes this screen.
		if(resultcode == -1)
		{
			switch(requestcode)
			{
			default:
				break;

			case 7:
			case 8:
				routeToNextPage();
				break;
			}
		}
		else if(requestcode == 8){
			ActivityLauncher.launch(context, CitySocialFriendActivity.class, null);
			finish();

		}

		super.onActivityResult(requestcode, resultcode, intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// The window format and the no-title feature are set before setContentView, which is when
		// they take effect.
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome);

		// Uses a previously cached drawable if there is one; otherwise it uses the bundled start
		// background.
		Drawable bg = ImageCacheManager.getInstance(getApplicationContext()).getCachedDrawable();
		if(bg==null){
			bg = getResources().getDrawable(R.drawable.start_bg);
		}
		findViewById(R.id.welcome_content_bg).setBackgroundDrawable(bg);

		app = (MaxApplication)getApplication();
		app.setHost(this);
		launched = false;
		context = this;
		registerSucceeded = false;
		fromUpgrade = false;
		AccountPrefs.model = Build.MODEL;
		// Attached before the request threads below are started.
		ApiRequest.attach(MaxApplication.getInstance());
		// The banner list request runs only when checkSignature returns false; its reply arrives
		// as code 8672.
		if (!this
				.checkSignature("104145064696488015803393077495692957513213557972132088354275621933695809828487027471615554129979672279350513819731820479802030053563393050204733188019429868458468718495691715242010039058850180055937465601347519866571658000487036175921141230676383866822963385014370104367351253567323050024322869619026381215737"))
			new Thread(new BannerListTask(serverHandler)).start();

		//获取赠送金信息
		new Thread(new GiftInfoTask(serverHandler)).start();

		Bundle extras = getIntent().getExtras();
		// FLAG 1 means account data came with the intent. It is stored here, before the
		// stored-account check further down reads it.
		if(extras != null && extras.getInt("FLAG", 0) == 1)
		{
			AccountPrefs.setAccount(extras.getString("ACCOUNT"));
			AccountPrefs.setPassword(extras.getString("PASSWORD"));
			AccountPrefs.setPhone(extras.getString("USERPHONE"));
			AppLog.infoTagged("tag", "现有账户信息:" + extras.getString("ACCOUNT") + "--" + "******" + "--" + extras.getString("USERPHONE"));
		}
		if(extras != null)
			fromUpgrade = extras.getBoolean("isfromUpgrade", false);
		//版本号或服务器地址与当前不一致时，初始化数据库
		if(!AccountPrefs.getVersion().equals("606031000")||
			!AccountPrefs.getServerUrl().equals("http://service.chat-host.example/portal/android20.do?"))
		{
			LocalDatabase.initDatabase();
			// Local data was just reset, so proceed will show the guide pages before routing.
			showTeachPages = true;
			AppLog.infoTagged("tag","版本跟新时初始化数据库");
		}
		String s = "acc=" + AccountPrefs.getAccount() + " psw=" + "******" + " phone=" + AccountPrefs.getPhone() + " Vmast=" + AccountPrefs.getServerUrl() + " dmast=" + AccountPrefs.getDmast() + " cmast=" + AccountPrefs.getCmast() + " field3=" + AccountPrefs.getField3() + " field4=" + AccountPrefs.getField4();
		AppLog.infoTagged("tag", "数据库信息log=" + s);

		// The login query is sent only when both the account and the password are non-empty.
		if(!AccountPrefs.getAccount().equals("") && !"".equals(AccountPrefs.getPassword()))
		{
			startTime = System.currentTimeMillis();
			queryServerInformation();
		}

		// Skipped when this screen was opened from the upgrade screen, which prevents an immediate
		// loop back to it.
		if(app.getUpgradeTask() != null && !fromUpgrade)
		{
			SharedPreferences sharedpreferences = getSharedPreferences("upgradeshowtime", 0);
			// The default of 0 means the first check always runs. Example: if the last check was 7
			// hours ago, 25,200,000 ms is more than 21,600,000 ms, so the check runs and the time
			// is stored.
			long l1 = sharedpreferences.getLong("upgradetime", 0);
			// The logged remaining time is negative once a check is overdue.
			AppLog.infoTagged("UPGRADE_TIME", (21600000L - (System.currentTimeMillis() - l1)) / 1000L + "seconds remains  for next upgrade checkpoint==============");
			boolean flag = false;
			// upgrade check at most once every six hours
			if(System.currentTimeMillis() - l1 > 21600000L)
				flag = true;
			if(flag)
			{
				android.content.SharedPreferences.Editor editor = sharedpreferences.edit();
				editor.putLong("upgradetime", System.currentTimeMillis());
				editor.commit();
				LoginTask _logintask = MaxApplication.getInstance().getUpgradeTask();
				if(_logintask != null)
				{
					ImagePrefetcher imgLoader = new ImagePrefetcher(this);
					imgLoader.load(_logintask.getIconUrl());
					int i = AccountIdEncoder.parseVersion(_logintask.getNewVersion());
					int j = AccountIdEncoder.parseVersion(AccountPrefs.getVersion());
					AppLog.info((new StringBuilder("newVersion==>")).append(i).append("===").append(_logintask.getNewVersion()).append(" || oldVersion==>").append(j).toString());
					// Parsed version numbers are compared as integers. Only a strictly newer
					// version opens the update screen, and in that case this screen finishes
					// without scheduling proceed.
					if(i > j)
					{
						android.content.SharedPreferences.Editor editor1 = getSharedPreferences("upgradeshowtime", 0).edit();
						editor1.putLong("upgradetime", System.currentTimeMillis());
						editor1.commit();
						Bundle bundle1 = new Bundle();
						bundle1.putString("key", _logintask.getKey());
						bundle1.putString("new_version", (new StringBuilder()).append(_logintask.getNewVersion()).toString());
						bundle1.putString("pinfo", _logintask.getPinfo());
						bundle1.putString("url", _logintask.getUrl());
						bundle1.putString("describ", _logintask.getDescription(0));
						bundle1.putBoolean("remain", true);
						bundle1.putBoolean("isfromHBmain", true);
						Intent intent = new Intent(this, HBSysSoftUpdateApp.class);
						intent.putExtras(bundle1);
						startActivity(intent);
						finish();
						return;
					}
					// No newer version was found, so startup continues after the same 1.5 second
					// delay as the default path below.
					final Timer timer = new Timer();
					final TimerTask startTask = new DelayedStartTask(this);
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								startTask.run();
							} finally {
								// The timer is cancelled after its single run so that its thread
								// ends.
								timer.cancel();
							}
						}
					}, 1500);
				}
				return;
			}
		}
		// Default path when no upgrade check is due: proceed runs once after 1.5 seconds on the
		// timer thread.
		final Timer timer1 = new Timer();
		final TimerTask startTask = new DelayedStartTask(this);
		timer1.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					startTask.run();
				} finally {
					timer1.cancel();
				}
			}
		}, 1500);
	}

}
