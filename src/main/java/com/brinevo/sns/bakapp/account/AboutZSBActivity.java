package com.brinevo.sns.bakapp.account;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.brinevo.sns.bakapp.R;

/**
 * 关于：客服电话与网站
 */
public class AboutZSBActivity extends Activity {

	Drawable background;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_zsb);
		background = findViewById(R.id.about_layout).getBackground();
		View.OnClickListener contactListener = new AboutContactClickListener(this);
		findViewById(R.id.telephone_icon_1).setOnClickListener(contactListener);
		findViewById(R.id.about_tv_phone).setOnClickListener(contactListener);
		findViewById(R.id.telephone_2).setOnClickListener(contactListener);
		findViewById(R.id.telephone_icon_2).setOnClickListener(contactListener);
		findViewById(R.id.me_setting_about_tv_site_www).setOnClickListener(contactListener);
		findViewById(R.id.me_setting_about_tv_site_wap).setOnClickListener(contactListener);
		findViewById(R.id.about_btn_close).setOnClickListener(new CloseAboutListener(this));
	}
}
