/*
 * Checked exception that carries an integer error code next to its message, read back with
 * getErrcode.
 */
package com.talnolia.client.android.user.https;

/**
 * http请求的异常，带错误码：-2 超时，-100 服务器返回的不是 HTTP 200
 */
public class HttpHelperException extends Exception {
	private static final long serialVersionUID = 1L;
	private int errcode;

	public HttpHelperException(int errcode, String message) {
		super(message);
		this.errcode = errcode;
	}

	public int getErrcode() {
		return errcode;
	}
}
