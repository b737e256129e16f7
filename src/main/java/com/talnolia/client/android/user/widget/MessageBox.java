/*
 * Builds short-duration Toasts from a string resource id or from literal text; nothing appears
 * until the caller calls show.
 */
package com.talnolia.client.android.user.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示框：返回的Toast由调用者显示
 */
public class MessageBox {
	public static Toast CreateToast(Context context, int resId) {
		return Toast.makeText(context, resId, Toast.LENGTH_SHORT);
	}

	public static Toast CreateToast(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}
}
