package com.brinevo.sns.bakapp.sys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brinevo.sns.bakapp.HBMain;
import com.brinevo.sns.bakapp.R;

/**
 * 软件升级：显示新版本号和说明，可去下载或以后再说
 */
public class HBSysSoftUpdateApp extends Activity implements View.OnClickListener {
	String url;
	boolean fromMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_soft_update);
		Bundle extras = getIntent().getExtras();
		url = extras.getString("url");
		fromMain = extras.getBoolean("isfromHBmain", false);
		((TextView) findViewById(R.id.soft_update_tv_version)).setText("发现新版本：" + extras.getString("new_version"));
		((TextView) findViewById(R.id.soft_update_tv_describ)).setText(extras.getString("describ"));
		findViewById(R.id.soft_update_btn_update).setOnClickListener(this);
		findViewById(R.id.soft_update_btn_later).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.soft_update_btn_update && url != null && url.length() > 0) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} else if (fromMain) {
			// 从启动页来的，回到启动页继续，不再检查升级
			Intent intent = new Intent(this, HBMain.class);
			intent.putExtra("isfromUpgrade", true);
			startActivity(intent);
		}
		finish();
	}
}
