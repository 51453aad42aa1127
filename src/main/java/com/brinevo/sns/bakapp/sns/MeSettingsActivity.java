/*
 * Settings screen: seven setting rows and the checkout button all share one click listener, and
 * the back row has its own listener. The account profile is fetched on a background thread when no
 * PersonalInfo arrives in the extras, and again whenever a sub-screen with request code 201, 202
 * or 203 returns. Each fetch shows a loading dialog whose dismiss listener depends on which path
 * started it. checkUpdate compares the login task's version with the stored one and opens
 * HBSysSoftUpdateApp when the new one is higher.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.AppLog;
import com.brinevo.sns.bakapp.data.AccountIdEncoder;
import com.brinevo.sns.bakapp.data.DialogHelper;
import com.brinevo.sns.bakapp.data.LoadingDialog;
import com.brinevo.sns.bakapp.sys.HBSysSoftUpdateApp;
import com.brinevo.sns.bakapp.notice.ToastMessage;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;
import com.brinevo.sns.bakapp.tools.ImagePrefetcher;

import alvoVan.max.request.LoginTask;
import alvoVan.max.api.request.AccountInfoTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.storage.prefs.AccountPrefs;
import alvoVan.max.project.im.MaxApplication;

public class MeSettingsActivity extends Activity {
	private Bundle updateBundle;
	Intent updateIntent;
	/**
	 * Set true before every account fetch this screen starts.
	 */
	Boolean needRefresh;
	PersonalInfo personal;
	LoadingDialog progressDialog;
	/**
	 * A single instance serves all seven setting rows and the checkout button.
	 */
	private View.OnClickListener clickListener = new SettingsItemClickListener(this);

	Handler handler = new MeSettingsHandler(this);

	/**
	 * Does nothing when no login task exists. Otherwise it prefetches the task's image URL and
	 * compares both versions after parseVersion. Only a strictly greater new value opens the
	 * update screen: if the new version parses to 12 and the old one to 11, the screen opens,
	 * while equal values only produce a toast.
	 */
	public final void checkUpdate() {
		final LoginTask loginTask = MaxApplication.getInstance().getLoginTask();
		if (loginTask != null) {
			ImagePrefetcher imageLoader = new ImagePrefetcher(this);
			imageLoader.load(loginTask.getImageUrl());
			int newVise = AccountIdEncoder.parseVersion(loginTask.getVersion());
			int oldVise = AccountIdEncoder.parseVersion(AccountPrefs.getVersion());
			AppLog.info("newVersion==>" + newVise + "===" + loginTask.getVersion()
					+ " || oldVersion==>" + oldVise);
			if (newVise > oldVise) {
				// The bundle is kept in a field and also copied into the update intent; "remain"
				// is always true here.
				updateBundle = new Bundle();
				updateBundle.putString("key", loginTask.getKey());
				updateBundle.putString("new_version", "" + loginTask.getVersion());
				updateBundle.putString("pinfo", loginTask.getPackageInfo());
				updateBundle.putString("url", loginTask.getUrl());
				updateBundle.putString("describ", loginTask.getDescription(0));
				updateBundle.putBoolean("remain", true);
				Intent namelessMake = new Intent(this, HBSysSoftUpdateApp.class);
				namelessMake.putExtras(updateBundle);
				startActivity(namelessMake);
			} else {
				final ToastMessage toast = new ToastMessage(this, "当前版本已经是最新版本");
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent preference) {
		// resultCode is ignored, so returning from screens 201–203 refetches even after a cancel;
		// this path uses the exit-type dismiss listener.
		switch (requestCode) {
		case 201:
		case 202:
		case 203:
			this.needRefresh = true;
			this.progressDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
			this.progressDialog
					.setOnDismissListener(new SettingsDismissExitListener(this));
			final Thread accountInfo = new Thread(new AccountInfoTask(
					handler, "accountid:" + AccountPrefs.getAccountId()));
			accountInfo.start();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_setting_main);
		TextView titleView = (TextView) findViewById(R.id.me_innertitle_tv_title);
		titleView.setText(R.string.settings);

		findViewById(R.id.me_innertitle_rlayout_leftgoBack).setOnClickListener(
				new SettingsBackClickListener(this));
		findViewById(R.id.me_setting_rlayout_accountSetting1)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_rlayout_accountSetting2)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_rlayout_accountSetting3)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_rlayout_systemHelp1)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_rlayout_systemHelp2)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_rlayout_systemHelp3)
				.setOnClickListener(clickListener);

		findViewById(R.id.me_setting_rlayout_systemHelp4)
				.setOnClickListener(clickListener);
		findViewById(R.id.me_setting_main_btn_checkout).setOnClickListener(
				clickListener);
		Bundle extras = this.getIntent().getExtras();
		// The intent must carry extras, since getExtras returns null without them, but "personal"
		// itself may be absent.
		this.personal = (PersonalInfo) extras.getSerializable("personal");
		// With no profile passed in, the screen fetches one; the dismiss listener here is the
		// finish-type one, unlike the one used after a sub-screen result.
		if (this.personal == null) {

			this.needRefresh = true;
			this.progressDialog = DialogHelper.showLoading(this, true, "正在获取数据...");
			this.progressDialog
					.setOnDismissListener(new SettingsDismissFinishListener(
							this));
			final Thread accountInfo = new Thread(new AccountInfoTask(
					handler, "accountid:" + AccountPrefs.getAccountId()));
			accountInfo.start();
		}

	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Returning true consumes the back event, so super never sees it after MeActivity is
		// launched.
		if (i == KeyEvent.KEYCODE_BACK) {
			ActivityLauncher.launch(this, MeActivity.class, null);
			this.finish();
			return true;
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}
}
