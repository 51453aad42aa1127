/*
 * Drives the login to the IM service in the background. onCreate registers three broadcast
 * receivers, a network-state handler and a chat listener, publishes the static instance and calls
 * launchIMLogin. launchIMLogin posts message 10019 to mainHandler after 500 ms, while
 * scheduleLogin posts 10013 and is skipped while loggingIn is set. Helper classes reach loggingIn
 * and retryCount through disconnectIm and prepareLogin, and getRetryDelay gives a random, growing
 * delay between retries. onDestroy undoes the receivers, pending handler messages, the IM service
 * binding and the sound player.
 */
package com.brinevo.sns.bakapp.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.call.MaxIMBroadcast;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.project.im.service.ConnectionManager;
import alvoVan.max.project.im.service.ImListener;
import alvoVan.max.project.im.service.aidl.ChatManagerListener;
import alvoVan.max.project.im.service.aidl.IChat;
import alvoVan.max.project.im.service.aidl.IChatListener;
import alvoVan.max.project.im.service.aidl.IChatManager;
import alvoVan.max.project.im.service.aidl.IContactList;
import alvoVan.max.project.im.service.aidl.IImService;

public class LoginIMService extends Service
{
	/**
	 * Set in onCreate and cleared in onDestroy only if it still points at this object, so
	 * destroying an older instance cannot clear a newer one.
	 */
	public static LoginIMService instance;
	/**
	 * Action intent, bound by rebindIMService with the application context and the app's package.
	 */
	final static Intent serviceIntent = new Intent("qiaoyu.max.imservice.action");
	
	private MaxIMBroadcast udpService;
	final PresenceListener connectionListener = new PresenceListener(this, (byte) 0);
	
	final ChatManagerListener imLoginListener = new ImSessionCallback(this, (byte) 0);
	final ServiceConnection imServiceConnection = new ImServiceConnection(this, (byte) 0);

	IChat imSession;
	IImService imHelper;
	IChatManager imStateHolder;
	ConnectionManager imController;
	ImListener imListener;
	IChatListener imConfig;
	IContactList imClient;

	TextMessage loginCallback;
	ImageMessageInfo pendingMessage;
	BurnImageMessage burnMessage;
	
	VoiceMessage reconnectTask;
	BlinkMessage keepAliveTask;
	AsyncTask loginTask;
	
	MediaPlayer messageSoundPlayer;
	Handler mainHandler;
	private BroadcastReceiver actionReceiver;
	private Handler imEventHandler;
	Runnable launchLoginTask;
	
	private UnbindReceiver unbindReceiver;

	int loginAttempts;
	/**
	 * Selects the delay bracket in getRetryDelay. It grows by one on each call and prepareLogin
	 * resets it to 1.
	 */
	int retryCount = 1;
	/**
	 * The base unit that every retry bracket multiplies, set to 1000 by the constructor.
	 */
	int baseRetryDelay;
	/**
	 * Set by scheduleLogin and launchIMLogin, and cleared only by disconnectIm.
	 */
	boolean loggingIn;
	
	Handler delayedLoginHandler;

	public final void scheduleLogin()
	{
        // A login is scheduled only when the application asks for one and none is marked as under
        // way.
        if(MaxApplication.shouldLoginIM() && !this.loggingIn) {
        	this.loggingIn = true;

            // Any pending 10013 is dropped first, so at most one delayed message of that kind
            // stays queued.
            this.mainHandler.removeMessages(10013);
            this.mainHandler.sendEmptyMessageDelayed(10013, 500L);
        }
	}

	public final void setImListener(ImListener value)
	{
		this.imListener = value;
	}
	
	public LoginIMService()
	{
		this.baseRetryDelay = 1000;
		this.mainHandler = new LoginMessageHandler(this);
		this.imEventHandler = new NetworkStateHandler(this);
		this.actionReceiver = new ForwardReceiver(this);
		this.launchLoginTask = new ImLoginRunnable(this);
		this.delayedLoginHandler = new ContactUpdateHandler(this);
	}

	/**
	 * Ends the login in progress so that a later scheduleLogin may start another. The connection
	 * itself stays with IMService, which closes it when it is unbound.
	 */
	static void disconnectIm(LoginIMService service)
	{
		service.loggingIn = false;
	}

	/**
	 * After a successful login the back-off starts again from the smallest bracket.
	 */
	static void prepareLogin(LoginIMService service)
	{
		service.retryCount = 1;
	}

	// 按重试次数递增的随机重登录延迟
	int getRetryDelay()
	{
		// Brackets by retryCount, with a base of 1000: 1 gives 5000, 2 gives 10000, 3 and 4 give
		// 19000 and 20000, 5 to 8 give 37000 to 40000, and 9 or more give (count + 64) * 1000. The
		// result is the bracket scaled by Math.random, so it lies in [0, delay). For example,
		// count 2 with a random value of 0.25 returns 2500.
		double random = Math.random();
		int delay;
		switch (this.retryCount) {
		case 1:
			delay = this.baseRetryDelay * (this.retryCount + 4);
			break;
		case 2:
			delay = this.baseRetryDelay * (this.retryCount + 8);
			break;
		case 3:
		case 4:
			delay = this.baseRetryDelay * (this.retryCount + 16);
			break;
		case 5:
		case 6:
		case 7:
		case 8:
			delay = this.baseRetryDelay * (this.retryCount + 32);
			break;
		default:
			delay = this.baseRetryDelay * (this.retryCount + 64);
			break;
		}
		// The count is raised after the bracket is chosen, so the next call uses the next bracket.
		this.retryCount++;
		AppLog.info(" retry login im delay time: " + String.valueOf(delay) + " sand: " + String.valueOf(random));
		return (int) (random * delay);
	}

	void rebindIMService()
	{
		AppLog.info("bindIMService --> " + this.imServiceConnection);
		// Unbinding a connection that is not bound throws. The exception is caught and printed,
		// and the finally block still binds, so the first call also works.
		try {
			MaxApplication.getInstance().unbindService(this.imServiceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// setPackage makes the implicit action intent explicit to this app, which bindService
			// requires on current Android. Note that it changes the shared static intent in place.
			MaxApplication.getInstance().bindService(serviceIntent.setPackage(getPackageName()), this.imServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	NetworkInfo getMobileNetworkInfo()
	{
		// getNetworkInfo returns null when the device has no mobile network type, so callers must
		// handle null.
		return ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	}

    public final void launchIMLogin()
    {
		AppLog.info("是否登录IM==>" + MaxApplication.shouldLoginIM());
        // Unlike scheduleLogin, this neither checks loggingIn nor removes earlier messages. It
        // does set the flag, so later scheduleLogin calls are skipped until disconnectIm clears
        // it.
        if(MaxApplication.shouldLoginIM()) {
			AppLog.info("*** 执行 LaunchIMLogin ***");
            loggingIn = true;
            mainHandler.sendEmptyMessageDelayed(10019, 500L);
        }
    }
    
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service; it only runs as a started
		// service.
		return null;
	}
	
	/** For the app's own broadcasts: from Android 13 on, none from other apps is taken. */
	public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		else
			context.registerReceiver(receiver, filter);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// The receiver is given mainHandler and is registered for the SNS_IM_LOGIN action just
		// below.
		udpService = new MaxIMBroadcast(mainHandler);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SNS_IM_LOGIN");
        registerAppReceiver(this, udpService, filter);
        
		registerAppReceiver(this, this.actionReceiver, new IntentFilter("SNS_IM_ACTION"));
        MaxApplication.getInstance().getNetworkMonitor().addHandler(this.imEventHandler);
        
        unbindReceiver = new UnbindReceiver(this, (byte) 0);
        IntentFilter ufilter = new IntentFilter("com.qiaoyu.broadcast.UNBINDIM");
        registerAppReceiver(this, unbindReceiver, ufilter);
        
        
        this.messageSoundPlayer = MediaPlayer.create(this, R.raw.message_voice); 
        // The listener is stored on the application and then read back, so imConfig is the same
        // object the application hands out.
        MaxApplication.getInstance().setChatListener(new ChatMessageReceiver(this));
        this.imConfig = MaxApplication.getInstance().getChatListener();
        
        // The instance is published before launchIMLogin queues its delayed message.
        instance = this;
        this.launchIMLogin();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// With START_NOT_STICKY, the system does not recreate the service after its process is
		// killed unless the service is started again.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy()
	{

        if(this.unbindReceiver != null) {
        	this.unregisterReceiver(this.unbindReceiver);
        }
        
        if(this.udpService != null) {
        	this.unregisterReceiver(this.udpService);
        }
        
        if (actionReceiver != null)
        {
        	this.unregisterReceiver(this.actionReceiver);
        }

        // Clearing both handlers keeps queued login messages and callbacks from running after the
        // service is gone.
        this.mainHandler.removeCallbacksAndMessages(null);
        this.delayedLoginHandler.removeCallbacksAndMessages(null);
        // Unbinding throws if no binding was ever made; the exception is caught so the rest of the
        // cleanup still runs.
        try {
        	MaxApplication.getInstance().unbindService(this.imServiceConnection);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        if (this.messageSoundPlayer != null) {
        	this.messageSoundPlayer.release();
        	this.messageSoundPlayer = null;
        }
        if (instance == this) {
        	instance = null;
        }

		super.onDestroy();
	}

}
