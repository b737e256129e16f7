/*
 * Shows the server's pages in a WebView and lets them call JavaScriptinterface under the name
 * JS_BRIDGE. onCreate registers the activity with ApplicationContext, sets up the WebView, and
 * loads the address built by getServerUrl followed by START_PAGE. onDestroy removes the activity
 * from ApplicationContext again.
 */
package com.talnolia.client.android.user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnolia.client.android.user.R;
import com.talnolia.client.android.user.config.ConfigManager;
import com.talnolia.client.android.user.config.Constant;
import com.talnolia.client.android.user.domain.ServerInfo;
import com.talnolia.client.android.user.service.ApplicationContext;
import com.talnolia.client.android.user.service.JavaScriptinterface;

/**
 * 主界面：在WebView里显示服务器的页面，页面通过 JS_BRIDGE 调用 JavaScriptinterface
 */
public class MainActivity extends Activity {
	// 页面里调用JavaScriptinterface的对象名
	public static final String JS_BRIDGE = "android";
	// 起始页面（index.action）
	private static final String START_PAGE = Constant.INIT_URL
			.substring(Constant.SERVER_URL_MOBILE.length());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ApplicationContext app = (ApplicationContext) getApplication();
		app.addActivity(this);

		WebView webView = findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView.
		webView.setWebViewClient(new WebViewClient());
		// The bridge is added before loadUrl, so the first page can already use it.
		webView.addJavascriptInterface(new JavaScriptinterface(this), JS_BRIDGE);
		// START_PAGE is INIT_URL with the first SERVER_URL_MOBILE.length() characters cut off, so
		// INIT_URL must begin with that prefix.
		webView.loadUrl(getServerUrl(app) + START_PAGE);
	}

	@Override
	protected void onDestroy() {
		((ApplicationContext) getApplication()).removeActivity(this);
		super.onDestroy();
	}

	// 服务器地址，初次安装时从 config.properties 读取并保存
	private String getServerUrl(ApplicationContext app) {
		ServerInfo serverInfo = app.getServerInfo();
		// A fresh install has nothing saved, so the four config.properties values are saved first
		// and then read back through getServerInfo.
		if (serverInfo == null) {
			ConfigManager config = ConfigManager.getInstance();
			app.setServerInfo(
					config.getValueFormFile(ConfigManager.SERVER_PROTOCOL),
					config.getValueFormFile(ConfigManager.SERVER_IP),
					config.getValueFormFile(ConfigManager.SERVER_PORT),
					config.getValueFormFile(ConfigManager.SERVER_URL_START));
			serverInfo = app.getServerInfo();
		}
		return serverInfo.getServerProtocol() + "://" + serverInfo.getServerIP()
				+ ":" + serverInfo.getServerPort() + serverInfo.getServerUrlStart();
	}
}
