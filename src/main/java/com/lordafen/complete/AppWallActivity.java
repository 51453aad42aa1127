/*
 * Full-screen activity that shows a recommended-app wall: a title strip sits above an inner
 * container, and AppWallEmbedView fills that container asynchronously. While the activity lives, a
 * receiver for package-installed broadcasts asks the embedded view to refresh. The receiver is
 * registered at the end of onCreate and unregistered in onDestroy.
 */
package com.lordafen.complete;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordafen.complete.templateview.AppWallViewProduce;
import com.lordafen.complete.utils.HBLog;

public class AppWallActivity extends Activity {

	private LinearLayout layout;
	private LinearLayout innerLayout;
	private TextView textView;
	private AppWallEmbedView appWallEmbedView;
	protected AppWallViewProduce viewProduce;
	private InstallReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; requesting them afterwards
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		layout = new LinearLayout(this);

		layout.setBackgroundColor(Color.WHITE);
		layout.setOrientation(LinearLayout.VERTICAL);
		// -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the page fills the window and the title
		// takes only its text height.
		layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

		innerLayout = new LinearLayout(this);
		innerLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
		innerLayout.setOrientation(LinearLayout.VERTICAL);

		textView = new TextView(this);
		textView.setText("精品应用推荐");
		textView.setTextSize(18);
		textView.setPadding(20, 20, 20, 20);
		textView.setBackgroundColor(0xfff0f0f0);
		textView.setTextColor(Color.BLACK);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));

		appWallEmbedView = new AppWallEmbedView();

		// Puts the spinner and loading text into innerLayout and starts the background fetch;
		// innerLayout is attached to the page just below, which is fine because views can be
		// filled before they are attached.
		appWallEmbedView.init(this, innerLayout);
		layout.addView(textView);
		layout.addView(innerLayout);
		setContentView(layout);

		receiver = new InstallReceiver();
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		// Package broadcasts carry a package: URI, so a filter without this data scheme would
		// match none of them.
		filter.addDataScheme("package");
		registerReceiver(receiver, filter);
	}

	public class InstallReceiver extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
				// Drops the 8-character "package:" prefix, so "package:com.example.game" gives
				// "com.example.game".
				String packName = intent.getDataString().substring(8);
				HBLog.i("接收到广播：安装了新的应用=" + packName);
				appWallEmbedView.refresh();
				HBLog.i("执行操作：刷新列表 刷新列表  刷新列表  刷新列表");
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering in onDestroy keeps the system from holding the receiver, and with it this
		// activity, after the activity is gone.
		if (receiver != null) {

			unregisterReceiver(receiver);
		}
	}

}
