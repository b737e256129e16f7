/*
 * Holds one row of db_user_info: id maps to the _id primary key, and userId, userName, portrait
 * and status map to the matching text columns. UserInfoDao returns it from findUserById, or null
 * when no row has that user id.
 */
package com.talnolia.client.android.user.domain;

/**
 * 本地保存的登录用户（表 db_user_info 的一行）
 */
public class User {
	private String id;
	private String userId;
	private String userName;
	private String portrait;
	private String status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
