/*
 * Exposes showSeller, login, logout and changeUserName to WebView page script through
 * @JavascriptInterface; the constructor casts its context to MainActivity, so any other Context
 * throws ClassCastException.
 */
package com.talnolia.client.android.user.service;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.talnolia.client.android.user.activity.MainActivity;

public class JavaScriptinterface {
	private MainActivity mainActivity;

	public JavaScriptinterface(Context c) {
		mainActivity = (MainActivity) c;
	}

	@JavascriptInterface
	public void showSeller(String sellerId) {
	}

	@JavascriptInterface
	public void login() {
	}

	@JavascriptInterface
	public void logout() {
	}

	@JavascriptInterface
	public void changeUserName() {

	}
}
