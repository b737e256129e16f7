/*
 * Application subclass that holds process-wide state and helpers. onCreate publishes the instance
 * in a static field and clears the download flag. Activities register in a list so that
 * finishAllActivity and exit can finish them all. Network checks read HttpHelper.getNetState,
 * treating 3 as no network and 1 as Wi-Fi. Server settings, the two token records and a derived
 * device id are stored in SharedPreferences files named by Constant.
 */
package com.talnolia.client.android.user.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.talnolia.client.android.user.R;
import com.talnolia.client.android.user.config.Constant;
import com.talnolia.client.android.user.domain.RongCloudUser;
import com.talnolia.client.android.user.domain.ServerInfo;
import com.talnolia.client.android.user.https.HttpHelper;
import com.talnolia.client.android.user.utils.StringUtils;
import com.talnolia.client.android.user.widget.MessageBox;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class ApplicationContext extends Application {
	@SuppressWarnings("unused")
	public static ApplicationContext mApplicationContext;
	/**
	 * In memory only: false after onCreate and changed only through setDownload.
	 */
	private boolean isDownload;
	private Vibrator vibrator; 

	public HashMap<String, String> pwdMap = new HashMap<String, String>();
	public String savePassword = "";// 全局保存的用户密码
	public boolean needSavePwd = false;// 是否需要设置手势密码
	/**
	 * Activities are added to this list as they open and removed when they are destroyed.
	 */
	private List<Activity> activitylist = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		mApplicationContext = this;
		isDownload=false;
	}

	// 检查网络是否正常（3 表示无网络）
	public boolean isConnectNet(Context context) {
		int netState = HttpHelper.getNetState(context);
		// Only code 3 counts as offline; any other value is treated as connected.
		if (netState == 3) {
			MessageBox.CreateToast(context, R.string.no_net_state).show();
			return false;
		}
		return true;
	}

	// 检查是否是Wifi模式（1 表示Wifi）
	public boolean isWifiConnect(Context context) {
		int netState = HttpHelper.getNetState(context);
		// Any state other than 1, mobile data included, fails here and shows the toast.
		if (netState != 1) {
			MessageBox.CreateToast(context, "请连接wifi后再进行操作").show();
			return false;
		}
		return true;
	}

	// 网络请求不提示
	public boolean isConnetNetNotMessage(Context context) {
		// Same test as isConnectNet, but no toast is shown.
		int netState = HttpHelper.getNetState(context);
		if (netState == 3) {
			return false;
		}
		return true;
	}

	// 验证应用是否在前台运行
	public boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks at the top activity of the most recent task and compares its package with this
		// app's package.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName)
				&& currentPackageName.equals(getPackageName())) {
			return true;
		}
		return false;

	}

	// 注册activity到列表中
	public void addActivity(Activity activity) {
		activitylist.add(activity); // 将当前Activity推入栈中
	}

	// 从列表中移除已销毁的activity
	public void removeActivity(Activity activity) {
		// Removal uses the activity's equals; finishAllActivity and exit never clear the list
		// themselves.
		activitylist.remove(activity);
	}

	// 关闭内容中所有活动的Activity
	public void exit() {
		for (Activity activity : activitylist) {
			activity.finish();// 关闭当前Activity
		}
		// The process is terminated right after finish is called on each registered activity.
		System.exit(0);// 关闭进程
	}

	// 结束所有的Activity
	public void finishAllActivity() {
		for (Activity activity : activitylist) {
			activity.finish();// 关闭当前Activity
		}
	}

	// 保存服务器信息
	public void setServerInfo(String serverProtocol, String serverIP,
			String serverPort, String serverUrlStart) {
		SharedPreferences sp = getSharedPreferences(Constant.SERVER_INFO,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("serverProtocol", serverProtocol);
		editor.putString("serverIP", serverIP);
		editor.putString("serverPort", serverPort);
		editor.putString("serverUrlStart", serverUrlStart);
		// commit writes synchronously; its boolean result is ignored.
		editor.commit();
	}

	// 保存服务器信息
	public void setServerInfo(String serverIP, String serverPort) {
		SharedPreferences sp = getSharedPreferences(Constant.SERVER_INFO,
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("serverIP", serverIP);
		editor.putString("serverPort", serverPort);
		editor.commit();
	}

	public ServerInfo getServerInfo() {
		ServerInfo serverInfo = null;
		SharedPreferences sharedPreferences = getSharedPreferences(
				Constant.SERVER_INFO, MODE_PRIVATE);
		String serverProtocol = sharedPreferences
				.getString("serverProtocol", "");
		String serverIP = sharedPreferences.getString("serverIP", "");
		String serverPort = sharedPreferences.getString("serverPort", "");
		String serverUrlStart = sharedPreferences
				.getString("serverUrlStart", "");
		// A ServerInfo is built only when all four values are non-empty; otherwise null is
		// returned.
		if (!TextUtils.isEmpty(serverProtocol)
				&& !TextUtils.isEmpty(serverIP)
				&& !TextUtils.isEmpty(serverPort)
				&& !TextUtils.isEmpty(serverUrlStart)) {
			serverInfo = new ServerInfo();
			serverInfo.setServerProtocol(serverProtocol);
			serverInfo.setServerIP(serverIP);
			serverInfo.setServerPort(serverPort);
			serverInfo.setServerUrlStart(serverUrlStart);
		}
		return serverInfo;

	}

	// 判断某个Activty 是否在前台
	public boolean isCurrentRunningActivity(Context context,
			String activityName) {
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String className = cn.getClassName();
		// Substring match: "Main" matches "MainActivity" and also any longer class name that
		// contains it.
		if (className.contains(activityName)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取设备唯一性标识
	 * 
	 */
	public String getDeviceUniqueId() throws Exception {
		// The id is computed once and cached in preferences under the key deviceUniqueId; later
		// calls return the cached value.
		SharedPreferences sharedPreferences = getSharedPreferences(Constant.DEVICE_UNIQUE_ID,
				Context.MODE_PRIVATE);
		String deviceUniqueId = sharedPreferences.getString("deviceUniqueId",
				"");
		if (StringUtils.isEmpty(deviceUniqueId)) {
			String imei = "";
			String joinedIds = "";
			// IMEI（imei）
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			if (StringUtils.isEmpty(imei)) {
				imei = "";
			}

			// 序列号（sn）
			String serial = android.os.Build.SERIAL;
			if (StringUtils.isEmpty(serial)) {
				serial = "";
			}

			// AndroidID（android_id）
			String androidId = Settings.System.getString(
					getContentResolver(), Settings.Secure.ANDROID_ID);
			if (StringUtils.isEmpty(androidId)) {
				androidId = "";
			}

			// Any of the three parts may be empty; when all are, the hash is skipped, an empty id
			// is stored and the next call computes it again.
			joinedIds = imei + serial + androidId;

			MessageDigest messageDigest = null;
			if (!StringUtils.isEmpty(joinedIds)) {
				// 使用MD5加密
				try {
					messageDigest = MessageDigest.getInstance("MD5");
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				}
				messageDigest.update(joinedIds.getBytes(), 0,
						joinedIds.length());
				byte[] bytes = messageDigest.digest();
				deviceUniqueId = new String();// 要返回的字符串
				for (int i = 0; i < bytes.length; i++) {
					// Masking with 0xff maps a signed byte to 0..255, and values up to 0x0F get a
					// leading zero: byte -1 gives "ff", byte 10 gives "0a", so the 16 digest bytes
					// become 32 hex characters.
					Integer param = bytes[i] & 0xff;
					if (param <= 0x0F) {
						deviceUniqueId = deviceUniqueId + "0";
					}
					deviceUniqueId = deviceUniqueId
							+ Integer.toHexString(param);
				}
				// Characters 8 to 23 of the uppercased 32-character hex string are kept, giving a
				// 16-character id.
				deviceUniqueId = deviceUniqueId.toUpperCase().substring(8, 24);// 从第9位到24位
			}
			// 存储
			SharedPreferences sp = getSharedPreferences(Constant.DEVICE_UNIQUE_ID, MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("deviceUniqueId", deviceUniqueId);
			editor.commit();
		}
		return deviceUniqueId;
	}

	/**
	 * 获取保存的融云token信息
	 * @return
	 */
	public RongCloudUser getSavedRongCloudUser() {
		RongCloudUser rongCloudUser = null;
		SharedPreferences sharedPreferences = getSharedPreferences(Constant.RONGCLOUD_USER, MODE_PRIVATE);
		String token = sharedPreferences.getString("token", "");
		String userId = sharedPreferences.getString("userId", "");
		String userName = sharedPreferences.getString("userName", "");
		String portraitUri = sharedPreferences.getString("portraitUri", "");
		// Null unless both token and userId are present; name and portrait may be empty.
		if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(userId)) {
			rongCloudUser = new RongCloudUser();
			rongCloudUser.setToken(token);
			rongCloudUser.setUserId(userId);
			rongCloudUser.setUserName(userName);
			rongCloudUser.setPortraitUri(portraitUri);
		}
		return rongCloudUser;
	}
	
	/**
	 * 保存融云验证的相关信息
	 * 
	 * @param token
	 * @param userId
	 * @param userName
	 * @param portraitUri
	 */
	public void saveRongCloudUser(String token, String userId, String userName, String portraitUri) {
		// Each call overwrites the previous logged-in record as a whole.
		SharedPreferences sp = getSharedPreferences(Constant.RONGCLOUD_USER, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.putString("userId", userId);
		editor.putString("userName", userName);
		editor.putString("portraitUri", portraitUri);
		editor.commit();
	}

	/**
	 * 获取没登录用户保存的融云token信息
	 * @return
	 */
	public RongCloudUser getSavedUnloginRongCloudUser() {
		RongCloudUser rongCloudUser = null;
		SharedPreferences sharedPreferences = getSharedPreferences(Constant.RONGCLOUD_UNLOGIN_USER, MODE_PRIVATE);
		String token = sharedPreferences.getString("token", "");
		String userId = sharedPreferences.getString("userId", "");
		String userName = sharedPreferences.getString("userName", "");
		String portraitUri = sharedPreferences.getString("portraitUri", "");
		// Same rule as the logged-in record, applied to the separate not-logged-in file.
		if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(userId)) {
			rongCloudUser = new RongCloudUser();
			rongCloudUser.setToken(token);
			rongCloudUser.setUserId(userId);
			rongCloudUser.setUserName(userName);
			rongCloudUser.setPortraitUri(portraitUri);
		}
		return rongCloudUser;
	}

	public void saveUnloginRongCloudUser(String token, String userId, String userName, String portraitUri) {
		SharedPreferences sp = getSharedPreferences(Constant.RONGCLOUD_UNLOGIN_USER, MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("token", token);
		editor.putString("userId", userId);
		editor.putString("userName", userName);
		editor.putString("portraitUri", portraitUri);
		editor.commit();
	}
	
	/**
	 * 震动
	 * @param context
	 */
	public void viberate(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Alternates 100 ms off and 400 ms on three times; repeat index -1 plays the pattern once.
        long[] pattern = {100, 400, 100, 400, 100, 400}; 
		vibrator.vibrate(pattern, -1); 
    }

	public boolean isDownload() {
		return isDownload;
	}

	public void setDownload(boolean isDownload) {
		this.isDownload = isDownload;
	}

	public List<Activity> getActivitylist() {
		return activitylist;
	}

	/**
	 * Replaces the registry; addActivity, removeActivity and exit then work on the new list.
	 */
	public void setActivitylist(List<Activity> activitylist) {
		this.activitylist = activitylist;
	}
}
