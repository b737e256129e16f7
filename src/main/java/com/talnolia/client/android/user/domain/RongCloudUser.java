/*
 * Holds the token, user id, display name and portrait URI of a RongCloud login. ApplicationContext
 * returns it from getSavedRongCloudUser and getSavedUnloginRongCloudUser.
 */
package com.talnolia.client.android.user.domain;

/**
 * 融云验证的用户信息
 */
public class RongCloudUser {
	private String token;
	private String userId;
	private String userName;
	private String portraitUri;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortraitUri() {
		return portraitUri;
	}

	public void setPortraitUri(String portraitUri) {
		this.portraitUri = portraitUri;
	}
}
