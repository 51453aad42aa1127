/*
 * Shows a start screen with a three-image swipeable pager, a dot indicator, and register, login
 * and QQ-login buttons whose clicks go to HomePageClickListener. The pager adapter and page
 * listener read pageViews and dots directly, so onCreate builds both lists before it attaches
 * them. A QQ login starts through qqAuth with a QQLoginListener, and onQQUserInfo sends the QQ
 * user fields in an AccountRequest on a new thread that reports back through handler. The static
 * saveUserInfo copies a finished LoginTask into AccountPrefs and the application object.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.TaskManager;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.location.LocationHelper;
import com.brinevo.sns.bakapp.sns.CitySocialFriendActivity;
import com.tencent.connect.auth.QQAuth;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountRequest;
import alvoVan.max.request.LoginTask;
import alvoVan.max.services.model.detail.AccountDetail;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择注册或登陆
 */
public class RegisterHomePageApp extends Activity{
	
	private ViewPager mvp_imgpager;
	private View.OnClickListener mOnClickListener = new HomePageClickListener(this);
	/**
	 * Holds the pager pages in display order, and HomePagerAdapter indexes it directly, so its
	 * size is the page count.
	 */
	ArrayList pageViews;
	/**
	 * Holds one indicator per page, in the same order as pageViews.
	 */
	ImageView[] dots;
	Context context;
	private SharedPreferences loginPrefs;
	Editor prefsEditor;
	LoadingDialog loadingDialog;
	String openId, nickname, gender, figureUrl;
	String accessToken, expiresIn;
	String account,phone,email;
	String password;
	Boolean loginFlag = false;
	/**
	 * This field is static, so each onCreate replaces it for every instance, and loginWithQQ needs
	 * onCreate to have run first.
	 */
	public static QQAuth qqAuth;
	
	Handler handler = new HomePageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_home_page);
		context = RegisterHomePageApp.this;
		qqAuth = QQAuth.createInstance("YOUR_QQ_APP_ID",context.getApplicationContext()); //第一个参数是APPID
		// Starts the QQ user fields as empty strings rather than null.
		openId = "";
		nickname = "";
		gender = "";
		
		// The editor is taken once here and reused, and changes made through it persist only after
		// a commit or apply.
		loginPrefs = getSharedPreferences("qq_login_sp", Context.MODE_PRIVATE);
		prefsEditor = loginPrefs.edit();
		
		findViewById(R.id.register_btn).setOnClickListener(mOnClickListener);
		findViewById(R.id.login_btn).setOnClickListener(mOnClickListener);
		findViewById(R.id.qq_login_btn).setOnClickListener(mOnClickListener);

		mvp_imgpager = (ViewPager) findViewById(R.id.register_home_vp_imgvp);
		// 实例化ViewPager
		
		ImageView iv1 = new ImageView(this);
		ImageView iv2 = new ImageView(this);
		ImageView iv3 = new ImageView(this);
		iv1.setImageResource(R.drawable.register_01);
		iv2.setImageResource(R.drawable.register_02);
		iv3.setImageResource(R.drawable.register_03);
		iv1.setScaleType(ScaleType.FIT_XY);
		iv2.setScaleType(ScaleType.FIT_XY);
		iv3.setScaleType(ScaleType.FIT_XY);
		
		// 将要分页显示的View装入数组中
		pageViews = new ArrayList();
		pageViews.add(iv1);
		pageViews.add(iv2);
		pageViews.add(iv3);
		// 加载数据
		mvp_imgpager.setAdapter(new HomePagerAdapter(this));
		mvp_imgpager.setOnPageChangeListener(new PageIndicatorListener(this));

		// Three dots match the three pages, and dot 0 starts selected to match the pager's first
		// page. If pages are added, this array and the layout ids must grow with them.
		dots = new ImageView[3];
		dots[0] = (ImageView) findViewById(R.id.register_home_dot1);
		dots[1] = (ImageView) findViewById(R.id.register_home_dot2);
		dots[2] = (ImageView) findViewById(R.id.register_home_dot3);
		dots[0].setImageResource(R.drawable.dot_selected);
		dots[1].setImageResource(R.drawable.dot_none);
		dots[2].setImageResource(R.drawable.dot_none);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Only the first Back event (repeat count 0) is handled, so holding the key does not
		// launch the friend screen again and again. It opens CitySocialFriendActivity and finishes
		// this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent(RegisterHomePageApp.this,
					CitySocialFriendActivity.class);
			startActivity(intent);
			RegisterHomePageApp.this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * QQ登录
	 */
	protected final void loginWithQQ() {
		AppLog.info("QQ登录ing...：");
		// The QQ login result arrives through the QQLoginListener, which holds this activity.
		qqAuth.login(RegisterHomePageApp.this, "all", new QQLoginListener(this));
	}
	

	/**
	 * QQ登录后取到QQ用户的msg信息
	 */
	protected final void onQQUserInfo(String openid, String nickname, String gender, String iconUrl) {
		AppLog.info("获取巧遇账号===>openid:" + openid + "\n"
				+ "nickname:" + nickname + "\n" + "gender:" + gender + "\n"
				+ "iconUrl:" + iconUrl + "\n");
		// Packs the fields as key:value pairs joined by a bar, for example
		// openid:A|nickname:B|gender:m. The icon URL is logged but not sent.
		String str = "openid:" + openid + "|"
				+ "nickname:" + nickname + "|" + "gender:" + gender;
		// The request runs on its own thread and reports back through handler, so this method
		// returns before the account lookup finishes.
		AccountRequest request=new AccountRequest(handler,str);
		Thread task = new Thread(request);  
        task.start(); 
	}
	
	/**
	 * Saves a successful login. An empty account or phone keeps its earlier stored value. Detail 3
	 * supplies the nickname (prefixed with @), the avatar and the gender, and detail 5 supplies
	 * location, school/job and status. Detail 6 supplies hobbies, contacts and an avatar that
	 * replaces detail 3's. SnsUserLoginApp.saveUserInfo follows the same steps.
	 */
	public static void saveUserInfo(LoginTask loginTask){ 
		//登录成功，保存信息
		if (!"".equals(loginTask.getAccount())) {
			AccountPrefs.saveAccount(loginTask.getAccount());
		}
		// Only the empty string is skipped here: a null phone is not equal to "", so it is passed
		// on to savePhone.
		if(!"".equals(loginTask.getPhone())){
			AccountPrefs.savePhone(loginTask.getPhone());
		}
		// The user id is kept as text, for example 10086 becomes "10086".
		AccountPrefs.saveAccountId(String.valueOf(loginTask.getUserId()));
		AccountDetail member = loginTask.getDetail(3);
		if (member != null) {
			AccountPrefs.saveNickname("@" + member.firstValue);
			AccountPrefs.saveAvatar(member.secondValue);
			AccountPrefs.saveGender(member.fifthValue);
		}
		// The account name is also written to the mMessage preferences under acc, even when it is
		// empty, and commit writes it synchronously.
		SharedPreferences prefs = MaxApplication.getInstance().getSharedPreferences(
				"mMessage", Context.MODE_PRIVATE);
		Editor ed = prefs.edit();
		ed.putString("acc", loginTask.getAccount());
		ed.commit();
		AccountDetail tempLocation = loginTask.getDetail(5);
		if (tempLocation != null) {
			AccountPrefs.saveLocation(tempLocation.firstValue,
					tempLocation.secondValue);
			AccountPrefs.saveSchoolJob(tempLocation.thirdValue,
					tempLocation.fourthValue);
			AccountPrefs.saveStatus(tempLocation.seventhValue);
		}
		AccountDetail tempContact = loginTask.getDetail(6);
		if (tempContact != null) {
			AccountPrefs.saveHobbies(tempContact.firstValue,
					tempContact.secondValue);
			AccountPrefs.saveContacts(tempContact.thirdValue,
					tempContact.fourthValue);
			// This runs after detail 3, so when both details exist this avatar is the one kept.
			AccountPrefs.saveAvatar(tempContact.seventhValue);
		}
		MaxApplication.getInstance().onAccountSaved();
		MaxApplication.getInstance().setSessionToken(loginTask.getSessionToken());
		TaskManager taskManager = TaskManager.getInstance();
		taskManager.findByName("task_get_app_channel_menu_all");
		// Any exception from starting location is printed and ignored, so the phone below is still
		// set.
		try {
			LocationHelper.getInstance().start(MaxApplication.getInstance().getApplicationContext(), 4097);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reads the phone back from AccountPrefs, so a blank phone in this login leaves the
		// earlier stored phone in effect.
		MaxApplication.getInstance().setPhone(AccountPrefs.getPhone());
	}
	
	/**
	 * 判断消息服务通知器是否在运行
	 */	
	public static boolean isNoticeServiceRunning(Context mContext) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) mContext
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> serviceList = activityManager
				.getRunningServices(30);
		if (!(serviceList.size() > 0)) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			if (serviceList.get(i).service.getClassName().equals(
					"alvoVan.max.services.http.SystemNoticeService")) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}
	/**
	 * When a child started with request code 100 or 101 returns RESULT_OK, this screen passes
	 * RESULT_OK to its own caller and closes. Other results leave it open.
	 */
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    if (requestCode == 100 || requestCode == 101) {  
	    	if (resultCode == RESULT_OK) {
	    		setResult(RESULT_OK);
	    		finish();
			}
	    } 
	}  
}
