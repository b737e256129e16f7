/*
 * Wraps what and obj in a Message from the handler's pool and queues it on that handler.
 */
package com.talnolia.client.android.user.utils;

import android.os.Handler;

/**
 * 给Handler发送消息
 */
public class MessageSendUtil {
	public static void ProcessMessage(Handler handler, int what, Object obj) {
		handler.sendMessage(handler.obtainMessage(what, obj));
	}
}
