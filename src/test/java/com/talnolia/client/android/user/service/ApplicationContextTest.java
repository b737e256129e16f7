/*
 * Robolectric checks of ApplicationContext helpers, driving system services through their shadows.
 * They cover the network checks and their toasts, the stored device id, and the two RongCloud user
 * slots. They also cover the activity list kept by addActivity and removeActivity, foreground
 * detection from the top task, and the vibration pattern.
 */
package com.talnolia.client.android.user.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talnolia.client.android.user.R;
import com.talnolia.client.android.user.activity.MainActivity;
import com.talnolia.client.android.user.domain.RongCloudUser;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplicationContextTest {
	private final ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();

	/**
	 * A negative type means no active network; any other value installs a connected NetworkInfo of
	 * that type.
	 */
	private void setNetwork(int type) {
		NetworkInfo info = type < 0 ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
	}

	@Test
	public void networkState() {
		setNetwork(-1);
		// Without a network, isConnectNet returns false and shows the no_net_state toast.
		assertFalse(app.isConnectNet(app));
		assertEquals(app.getString(R.string.no_net_state), ShadowToast.getTextOfLatestToast());
		assertFalse(app.isConnetNetNotMessage(app));

		setNetwork(ConnectivityManager.TYPE_MOBILE);
		assertTrue(app.isConnectNet(app));
		assertTrue(app.isConnetNetNotMessage(app));
		// A mobile connection passes the general checks, but the Wi-Fi check fails and shows its
		// own toast.
		assertFalse(app.isWifiConnect(app));
		assertEquals("请连接wifi后再进行操作", ShadowToast.getTextOfLatestToast());

		setNetwork(ConnectivityManager.TYPE_WIFI);
		assertTrue(app.isWifiConnect(app));
	}

	@Test
	public void deviceUniqueIdIsPartOfMd5AndStored() throws Exception {
		// Reading the IMEI needs READ_PHONE_STATE, so it is granted first.
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("860000000000001");
		// IMEI + serial + Android ID, a missing part counting as ""
		String androidId = Settings.System.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
		String source = "860000000000001" + Build.SERIAL + (androidId == null ? "" : androidId);
		// %032X keeps leading zeros, so the digest is always 32 uppercase hex digits, and the id
		// is the 16 digits from index 8 to 23.
		String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(source.getBytes())));

		assertEquals(md5.substring(8, 24), app.getDeviceUniqueId());
		// A new IMEI leaves the id unchanged, so the first value is stored and returned again.
		shadowOf(telephony).setDeviceId("860000000000002");
		assertEquals(md5.substring(8, 24), app.getDeviceUniqueId());
	}

	@Test
	public void rongCloudUsersAreKeptApart() {
		assertNull(app.getSavedRongCloudUser());
		app.saveRongCloudUser("token1", "u1", "张三", "http://127.0.0.1/p.png");
		// The unlogged user is kept apart and does not replace the logged-in user read next.
		app.saveUnloginRongCloudUser("token2", "guest", "", "");
		RongCloudUser user = app.getSavedRongCloudUser();
		assertEquals("token1", user.getToken());
		assertEquals("u1", user.getUserId());
		assertEquals("张三", user.getUserName());
		assertEquals("http://127.0.0.1/p.png", user.getPortraitUri());
		assertEquals("guest", app.getSavedUnloginRongCloudUser().getUserId());

		// Saving the unlogged user with an empty token makes its getter return null.
		app.saveUnloginRongCloudUser("", "guest", "", "");
		assertNull(app.getSavedUnloginRongCloudUser());
	}

	@Test
	public void finishAllActivityFinishesTheRegisteredOnes() {
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity second = Robolectric.setupActivity(MainActivity.class);
		// Both activities registered themselves in onCreate, so both are finished.
		app.finishAllActivity();
		assertTrue(first.get().isFinishing());
		assertTrue(second.isFinishing());

		// a destroyed activity leaves the list
		first.destroy();
		// finishAllActivity leaves the entries in place; only removeActivity, called from
		// MainActivity.onDestroy, drops them.
		assertEquals(Collections.singletonList(second), app.getActivitylist());
	}

	@Test
	public void foregroundChecksReadTheTopActivity() {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// One running task, whose top activity is this app's MainActivity.
		shadowOf(am).setTasks(Collections.singletonList(task));
		assertTrue(app.isRunningForeground(app));
		// isCurrentRunningActivity is given the short class name.
		assertTrue(app.isCurrentRunningActivity(app, "MainActivity"));
		assertFalse(app.isCurrentRunningActivity(app, "LoginActivity"));

		// The same RunningTaskInfo passed to setTasks is changed, so the launcher is now on top
		// without setting the tasks again.
		task.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		assertFalse(app.isRunningForeground(app));
	}

	@Test
	public void viberatePlaysThePatternOnce() {
		app.viberate(app);
		Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern alternates 100 ms pauses and 400 ms pulses three times, and a repeat of -1
		// plays it once.
		assertArrayEquals(new long[] { 100, 400, 100, 400, 100, 400 }, shadowOf(vibrator).getPattern());
		assertEquals(-1, shadowOf(vibrator).getRepeat());
	}
}
