/*
 * Opens the address passed in the "url" intent extra in a WebView with JavaScript, DOM storage and
 * file access enabled. The cache mode is set to no-cache before loading.
 */
package com.belvodex.fleet.ifam.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodex.fleet.ifam.R;
import com.belvodex.fleet.ifam.base.IfamActivity;
import com.lanvino.ttandroid.util.TTLogUtil;

public class ReportInfoActivity extends IfamActivity{
	private WebView wb_report;

	@Override
	protected void onAfterOnCreate(Bundle savedInstanceState) {
		super.onAfterOnCreate(savedInstanceState);
		showReportInfo();
	}

	private void showReportInfo() {
		TTLogUtil.i("开始加载界面");
		wb_report=(WebView)findViewById(R.id.wb_report);
		WebSettings webSettings = wb_report.getSettings();
		webSettings.setDomStorageEnabled(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		wb_report.setWebViewClient(new WebViewClient());
		String url=getIntent().getStringExtra("url");
		// Set before loadUrl so even the first load skips the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		wb_report.loadUrl(url);
	}
}
