/*
 * Robolectric checks of app startup. start() drives MainActivity through its full setup and
 * returns the WebView from the layout; StartApp uses it as well. The checks cover which URL is
 * loaded from saved or configured server info, the JavaScript bridge, and the values ConfigManager
 * reads from config.properties.
 */
package com.talnolia.client.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talnolia.client.android.user.activity.MainActivity;
import com.talnolia.client.android.user.config.ConfigManager;
import com.talnolia.client.android.user.service.ApplicationContext;
import com.talnolia.client.android.user.service.JavaScriptinterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * setupActivity runs create, start and resume, so onCreate has already called loadUrl by the
	 * time the WebView is returned.
	 */
	static WebView start() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		return activity.findViewById(R.id.webview);
	}

	@Test
	public void freshInstallLoadsConfiguredServerAndSavesIt() {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// null until all four values are set
		app.setServerInfo("127.0.0.2", "81");
		assertEquals(null, app.getServerInfo());

		WebView webView = start();
		assertEquals("http://127.0.0.1:8080/index.action", shadowOf(webView).getLastLoadedUrl());
		assertEquals("127.0.0.1", app.getServerInfo().getServerIP());
		assertTrue(shadowOf(webView).getJavascriptInterface(MainActivity.JS_BRIDGE) instanceof JavaScriptinterface);
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		// The one activity built here registered itself through addActivity.
		assertEquals(1, app.getActivitylist().size());
	}

	@Test
	public void savedServerIsLoadedInstead() {
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		app.setServerInfo("https", "localhost", "9443", "/shop/");
		assertEquals("https://localhost:9443/shop/index.action", shadowOf(start()).getLastLoadedUrl());

		// the two-value form keeps the protocol and the path
		app.setServerInfo("127.0.0.2", "81");
		assertEquals("https://127.0.0.2:81/shop/index.action", shadowOf(start()).getLastLoadedUrl());
	}

	@Test
	public void configManagerReadsConfigProperties() {
		ConfigManager config = ConfigManager.getInstance();
		assertEquals("8080", config.getValueFormFile(ConfigManager.SERVER_PORT));
		assertEquals("weixin/", config.getConfigAttributes().get(ConfigManager.INTERFACE_URL));
		// This is an exact count, so adding a key to config.properties breaks the check.
		assertEquals(5, config.getConfigAttributes().size());
		assertEquals(null, config.getValueFormFile("no_such_key"));
	}
}
