/*
 * Holds compile-time constants: message codes, the database name, app identifiers, server
 * addresses built by concatenation, relative action paths and SharedPreferences file names.
 */
package com.talnolia.client.android.user.config;

/**
 * Message codes: negative values are failures, 0 means not logged in and 1 means success.
 * AccessNetworkAsync sends these codes and BaseHandler switches on them.
 */
public class Constant {
	public static final int MSG_ERROR = -1;
	public static final int MSG_TIMEOUT = -2;
	public static final int MSG_UNKNOWNERR = -3;
	public static final int MSG_HTTP_UNKNOWN = -4;
	public static final int MSG_GETDATA_ERROR = -5;
	/**
	 * BaseHandler has no case for this code, so it falls to its default branch and shows the
	 * unknown-error toast.
	 */
	public static final int MSG_NONET = -6;
	public static final int MSG_UNLOGIN = 0;
	public static final int MSG_SUCCESS = 1;
	public static final String DB_NAME = "userClientDb";

	/**
	 * The colon is part of the value so it can be appended directly to URL_IP.
	 */
	public static final String PORT = ":80";
	public static final String APP_KEY = "AmodeUserClient";
	public static final String APP_NAME = "AmodeUserClient";
	public static final String URL_IP = "http://m.service.example";
	
	/**
	 * All parts are constants, so the value is fixed at compile time and inlined into callers;
	 * changing it means recompiling the code that uses it.
	 */
	public static final String INIT_URL =   URL_IP + PORT + "/index.action";
	
	// 移动端的模块地址
	public static final String SERVER_URL_MOBILE = URL_IP + PORT + "/";

	// weixin
	public static final String SERVER_URL_WEIXIN = SERVER_URL_MOBILE
			+ "weixin/";

	/**
	 * ApplicationContext uses this as the preferences file name for both setServerInfo overloads
	 * and for getServerInfo.
	 */
	public static final String SERVER_INFO = "ServerInfo";
	// 设备唯一Id
	public final static String DEVICE_UNIQUE_ID = "";

	// VersionUpdate
	public final static String URL_CHECKVERSION = "android/seller/versionUpdate.action";
	
	// getFindById
	public final static String URL_FINDSELLER_BYID = "seller!Detail.action";

	// 融云用户信息的存储名
	public final static String RONGCLOUD_USER = "RongCloudUser";
	/**
	 * The logged-in and not-logged-in token records live in separate preference files, so saving
	 * one never overwrites the other.
	 */
	public final static String RONGCLOUD_UNLOGIN_USER = "UnloginRongCloudUser";

	public static final String URL_GET_RONG_ROKEN = "user!obtainRongCloudToken.action";
	/**
	 * Held as text, so it must be compared with a string, not an int.
	 */
	public static final String TOKEN_SUCCESS_CODE = "200";
	public static final String URL_GET_LOGIN_USER = "user!currentLoginUser.action";

}
