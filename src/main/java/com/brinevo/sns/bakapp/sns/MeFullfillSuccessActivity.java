/*
 * Shows the completion screen after the profile is filled in. onCreate builds two HTML-styled
 * reward lines from the "gift_amount_info" preferences and starts an unread notice fetch from a
 * stored "dateline". The OK button then routes the user to a follow-up screen according to which
 * of phone and email are bound. The back key and the home button both open
 * CitySocialFriendActivity and finish this screen. The activity also registers itself with
 * MaxApplication.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;
import com.brinevo.sns.bakapp.tools.ActivityLauncher;

import alvoVan.max.request.UnreadNoticeTask;
import alvoVan.max.api.request.model.PersonalInfo;
import alvoVan.max.project.im.MaxApplication;

public class MeFullfillSuccessActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Read from the "personal" extra; the code treats a phoneBound or emailBound value of "1" as
	 * bound.
	 */
	private PersonalInfo personal;
	
	private Button okButton;
	private Button homeButton;

	private TextView rightTitle;
	private TextView contentLine1;
	private TextView contentLine2;
	/**
	 * Receives the result of the UnreadNoticeTask started in onCreate.
	 */
	public Handler handler = new UnreadNoticeHandler(this);
	private SharedPreferences giftPrefs = null;
	/**
	 * Filled from getBoolean, which returns false when the key is absent.
	 */
	private Boolean fromFullfill;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.me_fillfull_success);
		// Reward amounts are stored as strings, and each is shown only when it is neither empty
		// nor "0".
		giftPrefs = this.getSharedPreferences("gift_amount_info",
				Context.MODE_PRIVATE);
		MaxApplication.getInstance().addActivity(this);
		Bundle extras = this.getIntent().getExtras();
		this.personal = (PersonalInfo) extras.getSerializable("personal");
		this.fromFullfill =extras.getBoolean("isfromfullfill");
		if(this.fromFullfill == null)
			this.fromFullfill = false;
		contentLine1 = (TextView) this
				.findViewById(R.id.fillfull_success_content_line1);
		contentLine2 = (TextView) this
				.findViewById(R.id.fillfull_success_content_line2);
		// Example: fullfillcoin "50" and fullfillbean "" give the text, then <font
		// color=#ff0000>50金币</font>, then "!". The "以及" joiner appears only when both amounts are
		// shown.
		StringBuilder information1 = new StringBuilder();
		information1.append("通过完善资料获得");
		if (!"".equals(giftPrefs.getString("fullfillcoin", ""))
				&& !"0".equals(giftPrefs.getString("fullfillcoin", ""))) {
			information1.append("<font color=#ff0000>"
					+ giftPrefs.getString("fullfillcoin", "") + "金币</font>");
		}
		if (!"".equals(giftPrefs.getString("fullfillcoin", ""))
				&& !"0".equals(giftPrefs.getString("fullfillcoin", ""))
				&& !"".equals(giftPrefs.getString("fullfillbean", ""))
				&& !"0".equals(giftPrefs.getString("fullfillbean", ""))) {
			information1.append("以及");
		}
		if (!"".equals(giftPrefs.getString("fullfillbean", ""))
				&& !"0".equals(giftPrefs.getString("fullfillbean", ""))) {
			information1.append("<font color=#ff0000>"
					+ giftPrefs.getString("fullfillbean", "") + "银豆</font>");
		}
		information1.append("!");
		// Html.fromHtml turns the font tags into red spans.
		contentLine1.setText(Html.fromHtml(information1.toString()));

		// Same pattern as line one, with a full-width comma as the joiner; if both values are
		// empty or "0" this line stays blank.
		StringBuilder information2 = new StringBuilder();
		if (!"".equals(giftPrefs.getString("phonecoin", ""))
				&& !"0".equals(giftPrefs.getString("phonecoin", ""))) {
			information2.append("绑定手机将获得<font color=#ff0000>"
					+ giftPrefs.getString("phonecoin", "") + "金币</font>");
		}
		if (!"".equals(giftPrefs.getString("phonecoin", ""))
				&& !"0".equals(giftPrefs.getString("phonecoin", ""))
				&& !"".equals(giftPrefs.getString("phonebean", ""))
				&& !"0".equals(giftPrefs.getString("phonebean", ""))) {
			information2.append("，");
		}
		if (!"".equals(giftPrefs.getString("phonebean", ""))
				&& !"0".equals(giftPrefs.getString("phonebean", ""))) {
			information2.append("绑定邮箱将获得<font color=#ff0000>"
					+ giftPrefs.getString("phonebean", "") + "银豆</font>");
		}
		contentLine2.setText(Html.fromHtml(information2.toString()));

		TextView title = (TextView) this
				.findViewById(R.id.me_fillfull_title_tv_titleName);
		rightTitle = (TextView) this
				.findViewById(R.id.me_fillful_title_tv_right);
		rightTitle.setVisibility(View.GONE);
		title.setText("资料完善成功");
		homeButton = (Button) this.findViewById(R.id.fullfull4_cancel_btn);
		okButton = (Button) this.findViewById(R.id.fillful4_ok_btn);
		// This listener is replaced at the later setOnClickListener, so OK clicks are handled by
		// onClick.
		okButton.setOnClickListener(new SuccessFinishClickListener(this));
		SharedPreferences settings = this.getSharedPreferences("unread_notice",
				Context.MODE_PRIVATE);
		// defaults to two days ago, in seconds
		final String lastSyncTime = settings.getString("dateline",
				"" + (System.currentTimeMillis() / 1000 - 24 * 60 * 60 * 2));
		// The fetch runs off the UI thread and posts its result to handler.
		Thread newThread = new Thread(new UnreadNoticeTask(handler,
				lastSyncTime));
		newThread.start();
		homeButton.setText("返回主页");
		
		// The label matches onClick: "确定" only when both phone and email are bound, and the
		// binding prompt otherwise.
		if("1".equals(personal.phoneBound) &&"1".equals(personal.emailBound))
		{
			okButton.setText("确定");
		}else
		{
			okButton.setText("马上绑定");
			
		}
		homeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int i, KeyEvent keyevent) {
		// Back behaves like the home button, but the event is still passed on to super instead of
		// being consumed.
		if (i == KeyEvent.KEYCODE_BACK) {
			ActivityLauncher.launch(this, CitySocialFriendActivity.class, null);
			this.finish();
		}
		return super.onKeyDown(i, keyevent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fullfull4_cancel_btn: {
			ActivityLauncher.launch(this, CitySocialFriendActivity.class, null);
			this.finish();
		}
			break;
		case R.id.fillful4_ok_btn: {
			// Routing: both bound goes to CitySocialFriendActivity; email only goes to
			// PhoneSettingActivity; phone only goes to MailSettingActivity; neither bound goes to
			// PhoneSettingActivity first. Each route passes personal along, and this screen is not
			// finished.
			if("1".equals(personal.phoneBound) &&"1".equals(personal.emailBound))
			{
				final Bundle bundle = new Bundle();
				bundle.putSerializable("personal", personal);
				ActivityLauncher.launch(this, CitySocialFriendActivity.class, bundle);
			}else if("1".equals(this.personal.emailBound)){
				final Bundle bundle = new Bundle();
				bundle.putSerializable("personal", personal);
				ActivityLauncher.launch(this, PhoneSettingActivity.class, bundle);
			}
			else if("1".equals(this.personal.phoneBound))
			{
				final Bundle bundle = new Bundle();
				bundle.putSerializable("personal", personal);
				ActivityLauncher.launch(this, MailSettingActivity.class, bundle);
			}
			else
			{
				final Bundle bundle = new Bundle();
				bundle.putSerializable("personal", personal);
				ActivityLauncher.launch(this, PhoneSettingActivity.class, bundle);
			}
		}
			break;
		}
	}
}
