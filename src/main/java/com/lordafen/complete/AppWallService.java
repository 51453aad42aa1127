/*
 * Background service that tracks apps the user chose to download and rewards their later use. A
 * start intent with an AppBean extra is stored with state 1 in memory and in the database. A timer
 * then snapshots the records on a worker thread every 10 seconds: an installed state-1 app is
 * reported and moved to state 2, and a state-2 app found among running tasks triggers an integral
 * request. A successful reply through the handler deletes the record and toasts the returned text.
 * Changes to the record list go through methods synchronized on the service.
 */
package com.lordafen.complete;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import com.lordafen.complete.bean.AppBean;
import com.lordafen.complete.bean.StateBanner;
import com.lordafen.complete.db.DBHelper;
import com.lordafen.complete.utils.HBLog;
import com.lordafen.complete.utils.Tools;
import com.lordafen.complete.webInterface.InstallStatistic;
import com.lordafen.complete.webInterface.RequestIntegral;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// 扫描后台运行的服务
public class AppWallService extends Service {

	/**
	 * Replaced as a whole by selectRecord; reads and writes are guarded by the service's monitor.
	 */
	private ArrayList<AppBean> recordApps;
	private DBHelper dbHelper;
	private Timer regularScanTimer;
	/**
	 * Shared scratch object, rebuilt for each record during a scan and filled by
	 * initObjectAppBean.
	 */
	private StateBanner banner;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		HBLog.d("OnCreate service()--->");
		recordApps = new ArrayList<AppBean>();

		dbHelper = new DBHelper(getApplicationContext());
		dbHelper.getReadableDatabase();
		selectRecord();

		// 扫描活动的APP并报送数据
		startScanTimer();

		HBLog.i("check app service is starting");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// intent如果有携带附加值，那么就是客户手工下载的请求，
		// 否则是service上次意外终止，重新启动后的请求
		if (null != intent) {
			Bundle bundle = intent.getExtras();

			if (bundle != null) {
				AppBean item = (AppBean) bundle.getSerializable("AppBean");
				// 初始化状态：刚点击下载启动
				item.state = 1;

				HBLog.i("check app service receive command and the package name is ----> "
						+ item.packageName);

				// 记录下点下载启动操作记录
				addRecord(item);
			}

		} else {
			HBLog.i("check app service restart, and the data from database");
			selectRecord();

		}
		HBLog.i("check app service receive command.");

		return super.onStartCommand(intent, flags, startId);
	}

	private synchronized void selectRecord() {
		recordApps = dbHelper.loadRecords();
	}

	private synchronized void addRecord(AppBean appBean) {
		recordApps.add(appBean);
		dbHelper.saveRecord(appBean);
	}

	private synchronized void deleteRecord(AppBean appBean) {
		try {
			// The two removals are caught separately, so a failure in memory does not skip the
			// database delete by sid, and the reverse.
			recordApps.remove(appBean);
		} catch (Exception e) {
			e.printStackTrace();	
		}
		
		try {
			boolean del =  dbHelper.deleteRecord(appBean.sid);	
			HBLog.v(appBean.sid+"<-sid----del--->"+del);
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}

	private synchronized void modifyRecord(int id, int state) {
		// Changes only the first in-memory record with this sid, then writes the state to the
		// database by id whether or not a match was found.
		for (int len = 0; len < recordApps.size(); len++) {
			AppBean appBean = recordApps.get(len);
			if (appBean.sid == id) {
				appBean.state = state;
				break;
			}
		}

		dbHelper.update(id, state);
	}

	private void startScanTimer() {
		regularScanTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				scanRunningApps();
			}
		};

		// First run is immediate (delay 0), then every 10,000 ms; fixed-rate scheduling runs late
		// executions back to back to catch up.
		regularScanTimer.scheduleAtFixedRate(timerTask, 0, 10 * 1000);// 10秒扫描一次
	}

	private boolean doesRecordExistInRunningTasks(AppBean appBean,
			List<RunningTaskInfo> runningTasks) {
		boolean isRunning = false;

		for (RunningTaskInfo runningInfo : runningTasks) {
			if (runningInfo.topActivity.getPackageName().equals(appBean.packageName)
					|| runningInfo.baseActivity.getPackageName().equals(
							appBean.packageName)) {
				isRunning = true;
				break;
			}
		}

		return isRunning;
	}

	// 判定app有没有在后台执行
	private void scanRunningApps() {
		Thread t = new Thread() {
			public void run() {
				super.run();
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<RunningTaskInfo> runningTasks = activityManager
						.getRunningTasks(100);

				HBLog.v("------recordApps------------>");

				ArrayList<AppBean> snapshot;
				synchronized (AppWallService.this) {
					// Copying under the lock lets other threads add or delete records without
					// disturbing this loop; the beans are shared, so state changes made by
					// modifyRecord show up here at once.
					snapshot = new ArrayList<AppBean>(recordApps);
				}
				for (int len = 0; len < snapshot.size(); len++) {
					AppBean appBean = snapshot.get(len);
					banner = new StateBanner();
					if (appBean.state == 1) {
						HBLog.v("------recordApps------------>"
								+ appBean.packageName);
						if (Tools.isPkgInstallded(appBean.packageName)) {
							initObjectAppBean(appBean);
							HBLog.v("adtype->" + banner.adType + "=-appid->"
									+ banner.appid);
							HBLog.v("tskid-->" + banner.tskid + "bid-->"
									+ banner.bid);
							new Thread(new InstallStatistic(getApplicationContext(),
									null, banner)).start();
							modifyRecord(appBean.sid, 2);
						}

					}

					// 判断记录过的启动app是否在活动状态
					// 赚送积分
					if (appBean.state == 2) {
						if (doesRecordExistInRunningTasks(appBean, runningTasks)) {
							HBLog.v("赚送积分--------------------------ulr发出"+banner.tskid);
							new Thread(new RequestIntegral(
									getApplicationContext(),
									handler, appBean)).start();
						}
					}
				}

			}
		};
		t.start();
	}

	public void initObjectAppBean(AppBean appBean) {
		banner.adType = appBean.adType;
		banner.appid = appBean.sid;
		banner.currId = appBean.currId;
		banner.adZone = appBean.zone;
		// tskid and bid are copied only for adType 2; other types keep the defaults of a new
		// StateBanner.
		if (banner.adType == 2) {
			banner.tskid = appBean.tskid;
			banner.bid = appBean.bid;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopSelf();
		if (regularScanTimer != null) {
			// Cancelling is deferred on a separate timer by 300,000 ms, so scanning goes on for
			// five minutes after the service is destroyed.
			Timer terminatTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				@Override
				public void run() {
					regularScanTimer.cancel();
				}
			};
			terminatTimer.schedule(timerTask, 5 * 60 * 1000);// 5分钟后销毁停止扫描的timer
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 262:
				RequestIntegral mRequestMoneyWebService = (RequestIntegral) msg.obj;
				String telephoneExpenses = "";
				// On failure the record is kept, so each later scan that finds the app running
				// sends another request.
				if (mRequestMoneyWebService.isOperationSuccess()) {
					String result = mRequestMoneyWebService.getTata();
					AppBean bean = mRequestMoneyWebService.getBean();
					deleteRecord(bean);// 赚送积分请求成功后，清除数据库该应用记录
					HBLog.i("check app success score:" + result);
					// A null result becomes empty, and only non-empty text is shown as a toast.
					telephoneExpenses = result == null ? ""
							: result;
					if (!telephoneExpenses.equals("")) {
						Toast.makeText(getApplicationContext(),
								telephoneExpenses, Toast.LENGTH_SHORT).show();
					}
				}

				HBLog.i("get call money result is -----> "
						+ mRequestMoneyWebService.GetFailReason());
				break;
			default:
				break;
			}

		};
	};
}
