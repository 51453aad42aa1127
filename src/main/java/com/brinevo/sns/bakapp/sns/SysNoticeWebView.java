/*
 * Shows a system notice page in a ProgressWebView. The URL and title come from the intent extras
 * "sys_notice_url" and "sys_notice_title". JavaScript is enabled, downloads go to
 * WebDownloadListener, and the back image closes the screen through TitleBackClickListener.
 */
package com.brinevo.sns.bakapp.sns;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinevo.sns.bakapp.R;

/**
 * 显示系统通知详情
 */
public class SysNoticeWebView extends Activity {

	private ProgressWebView mWebView;
	private ImageView goBack;

	private TextView titleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sys_notice_webview);

		String url = getIntent().getStringExtra("sys_notice_url");
		String title = getIntent().getStringExtra("sys_notice_title");

		mWebView = (ProgressWebView) findViewById(R.id.sys_notice_webview_content);

		goBack = (ImageView) findViewById(R.id.sys_notice_webview_title_goback);
		goBack.setOnClickListener(new TitleBackClickListener(
				SysNoticeWebView.this));

		titleText = (TextView) findViewById(R.id.sys_notice_webview_title_text);
		titleText.setText(title);

		WebSettings webSettings = mWebView.getSettings();
		// JavaScript is enabled so the loaded notice page can run its scripts.
		webSettings.setJavaScriptEnabled(true);
		// webview注册下载事件
		mWebView.setDownloadListener(new WebDownloadListener(
				SysNoticeWebView.this));

		// The page is loaded last, after settings and the download listener are in place.
		mWebView.loadUrl(url);


	}

}
