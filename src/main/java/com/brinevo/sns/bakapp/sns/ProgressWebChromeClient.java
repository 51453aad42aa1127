/*
 * Drives the progress bar of a ProgressWebView from page-load progress. Values below 100 show the
 * bar and set its progress, and 100 hides it.
 */
package com.brinevo.sns.bakapp.sns;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class ProgressWebChromeClient extends WebChromeClient {
	final ProgressWebView webView;

	public ProgressWebChromeClient(final ProgressWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		if (progress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE) {
				webView.progressBar.setVisibility(View.VISIBLE);
			}
			this.webView.progressBar.setProgress(progress);
		}
		// The superclass is still called so its default handling runs.
		super.onProgressChanged(view, progress);
	}
}
