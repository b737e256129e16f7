/*
 * Eager singleton whose getUID returns a fresh random UUID string of 36 characters, hyphens
 * included.
 */
package com.talnolia.client.android.user.utils;

import java.util.UUID;

/**
 * 生成唯一Id
 */
public class UID {
	private static final UID instance = new UID();

	private UID() {
	}

	public static UID getInstanse() {
		return instance;
	}

	// 每次调用都生成新的Id
	public String getUID() {
		return UUID.randomUUID().toString();
	}
}
