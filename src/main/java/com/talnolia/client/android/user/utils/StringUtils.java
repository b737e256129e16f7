/*
 * Only null and zero length count as empty; whitespace-only text does not.
 */
package com.talnolia.client.android.user.utils;

public class StringUtils {
	// null 或 "" 为空
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
