/*
 * Runs the login screen. The account field is prefilled from the saved phone, account or account
 * id, whichever is first non-empty, and then intent extras may override it.
 * SnsUserLoginClickListener handles the clicks: it reads and writes this activity's package fields
 * and starts background requests that report to SnsUserLoginHandler. The static helpers take what
 * they need as arguments: saveUserInfo stores a LoginTask, finishLogin remembers the credentials
 * and closes the screen, and showBindPhoneDialog asks for a phone number.
 */
package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.TaskManager;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.location.LocationHelper;
import com.brinevo.sns.bakapp.sns.SnsChargeListApp;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.LoginTask;
import alvoVan.max.services.model.detail.AccountDetail;
import alvoVan.max.storage.prefs.AccountPrefs;

import java.util.List;

/** 
 * 用户登录模块
 */
public class SnsUserLoginApp extends Activity {
	
	private TextView forgotPwdLink;
	private Button backButton, loginButton;
	EditText accountEdit;
	EditText passwordEdit;
	/**
	 * The click listener fills these from the edit fields when login is pressed, and finishLogin
	 * later remembers them.
	 */
	String account, password, phone;
	Context context;
	LoadingDialog loadingDialog; //正在处理对话框
	LoadingDialog netErrorDialog; //网络请求失败后重新获取的对话框
	/**
	 * Copied from the FLAG extra; it stays false when there are no extras and becomes false when
	 * the extra is absent.
	 */
	boolean flag;
	private View.OnClickListener clickListener = new SnsUserLoginClickListener(this);
	/**
	 * Background requests started from this screen report their results through this handler.
	 */
	Handler handler=new SnsUserLoginHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_user_login);
		context = SnsUserLoginApp.this;
		backButton = (Button) findViewById(R.id.user_login_btn_back);
		loginButton = (Button) findViewById(R.id.user_login_btn_login);
		accountEdit = (EditText)findViewById(R.id.acc_et);
		passwordEdit = (EditText)findViewById(R.id.pwd_et);
		
		forgotPwdLink = (TextView)findViewById(R.id.forgot_pwd_link);
		forgotPwdLink.setText(Html.fromHtml("<u>忘记密码</u>"));
		
		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		forgotPwdLink.setOnClickListener(clickListener);
		
		// Tries phone first, then account, then the numeric account id, treating both null and
		// empty as missing.
		String temp = AccountPrefs.getPhone();
		if(temp == null || "".equals(temp)){
			temp = AccountPrefs.getAccount();
		}
		if(temp == null || "".equals(temp)){
			temp = AccountPrefs.getAccountId();
		}
		
		accountEdit.setText(temp);
		// Prefills the saved password preference.
		passwordEdit.setText(AccountPrefs.getPassword());
		
		// Extras are applied in order, PHONE and then user_acc, so a non-empty user_acc wins when
		// both are present.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			phone = b.getString("PHONE");
			String errmsg = b.getString("ERR_HINT"); //错误提示信息
			// ERR_HINT is shown only together with PHONE; an error hint on its own is ignored.
			if(phone != null){
				accountEdit.setText(phone);
				passwordEdit.requestFocus();
				if(errmsg != null){
					DialogHelper.showDialog(context, null, getString(R.string.dialog_title), 
							errmsg, getString(R.string.dialog_ok), null, 0, 0, null);
				}
			}
			flag = b.getBoolean("FLAG");
			
			AppLog.error(flag+ "");
			
			//带过来的巧遇号，显示、供登录时使用
			String acc = b.getString("user_acc");
			if (acc != null && !"".equals(acc)) {
				accountEdit.setText(acc);
			}
		}		
	}
	
	/**
	 * Stores a successful login. Empty account or phone keep their earlier values, the user id is
	 * saved as the account id, and detail 6's avatar overrides detail 3's when both exist.
	 */
	public static void saveUserInfo(LoginTask loginTask){ 
		//登录成功，保存信息
		if (!"".equals(loginTask.getAccount())) {
			AccountPrefs.saveAccount(loginTask.getAccount());
		}
		// Only the empty string is skipped: a null value is not equal to "", so it is passed on to
		// the save call.
		if(!"".equals(loginTask.getPhone())){
			AccountPrefs.savePhone(loginTask.getPhone());
		}
		AccountPrefs.saveAccountId(String.valueOf(loginTask.getUserId()));
		AccountDetail member = loginTask.getDetail(3);
		if (member != null) {
			AccountPrefs.saveNickname("@" + member.firstValue);
			AccountPrefs.saveAvatar(member.secondValue);
			AccountPrefs.saveGender(member.fifthValue);
		}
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
			AccountPrefs.saveAvatar(tempContact.seventhValue);
		}
		MaxApplication.getInstance().onAccountSaved();
		MaxApplication.getInstance().setSessionToken(loginTask.getSessionToken());
		TaskManager taskManager = TaskManager.getInstance();
		taskManager.findByName("task_get_app_channel_menu_all");
		// A failure to start location is printed and swallowed, so the session still gets its
		// phone below.
		try {
			LocationHelper.getInstance().start(MaxApplication.getInstance().getApplicationContext(), 4097);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Uses the stored phone, which keeps its earlier value when this login's phone was empty.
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
	 * 保存账号密码后关闭页面，需要时跳转到充值列表
	 */
	static void finishLogin(SnsUserLoginApp app, boolean openChargeList) {
		// The credentials are whatever was in the fields when login was last pressed, because the
		// click listener copies them into these fields at that time.
		ActivityLauncher.rememberLogin(app.account, app.password);
		if (openChargeList) {
			ActivityLauncher.launch(app.context, SnsChargeListApp.class, null);
		}
		app.finish();
	}
	
	/**
	 * 显示绑定手机号对话框
	 */
	static void showBindPhoneDialog(SnsUserLoginApp app) {
		// A full-screen, non-cancelable dialog, so Back cannot dismiss it. Its only control is the
		// OK button handled by PhoneSubmitListener.
		Dialog dialog = new Dialog(app.context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
		dialog.setTitle("绑定手机号");
		View view = LayoutInflater.from(app.context).inflate(R.layout.binding_phone_dialog, null);
		// The phone field and the dialog are both handed to PhoneSubmitListener, so the OK click
		// has the entered number and the dialog together.
		EditText phoneEdit = (EditText) view.findViewById(R.id.phone_et);
		((Button) view.findViewById(R.id.okButton)).setOnClickListener(new PhoneSubmitListener(app, phoneEdit, dialog));
		dialog.setContentView(view);
		dialog.setCancelable(false);
		dialog.show();
	}
}
