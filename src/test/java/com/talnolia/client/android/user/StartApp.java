package com.talnolia.client.android.user;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.talnolia.client.android.user.activity.MainActivity;
import com.talnolia.client.android.user.service.ApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric, the Android host here: ApplicationContext and MainActivity are
 * built from the manifest as Android would. Not in the default test run (see README):
 * mvn -B -q test -Dtest=StartApp [-Dserver=protocol,ip,port,urlStart]
 * With -Dserver the app starts a second time after setServerInfo with those four values.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		launch();
		String server = System.getProperty("server");
		if (server != null && !server.isEmpty()) {
			String[] info = server.split(",", -1);
			((ApplicationContext) RuntimeEnvironment.getApplication()).setServerInfo(info[0], info[1], info[2], info[3]);
			launch();
		}
	}

	private static void launch() {
		WebView webView = StartTest.start();
		System.out.println("MainActivity loaded " + shadowOf(webView).getLastLoadedUrl());
		System.out.println("bridge " + MainActivity.JS_BRIDGE + ": "
				+ shadowOf(webView).getJavascriptInterface(MainActivity.JS_BRIDGE).getClass().getName());
	}
}
