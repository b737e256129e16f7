/*
 * Checks the network type and sends form-encoded POST requests with HttpURLConnection. doPostData
 * encodes the parameters and writes them as the body with an optional cookie, then returns the
 * whole response as UTF-8 text. A non-200 status or a timeout becomes an HttpHelperException with
 * its code; other I/O errors are thrown as they are.
 */
package com.talnolia.client.android.user.https;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * http访问
 */
public class HttpHelper {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * 网络状态：1 Wifi，2 其他网络，3 无网络
	 */
	public static int getNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, counts as no network (3).
		if (info == null || !info.isConnected()) {
			return 3;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * 以表单（UTF-8）POST参数，返回服务器应答的内容
	 */
	public String doPostData(Context context, String url,
			Map<String, String> params, String cookie)
			throws HttpHelperException, IOException {
		StringBuilder form = new StringBuilder();
		if (params != null) {
			// Pairs follow the map's iteration order, so a LinkedHashMap holding userName=张三 and
			// then page=1 gives userName=%E5%BC%A0%E4%B8%89&page=1.
			for (Map.Entry<String, String> param : params.entrySet()) {
				// The separator goes before every pair but the first; a null or empty map sends an
				// empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			if (cookie != null && cookie.length() > 0) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// The status is checked before reading, so the body of a non-200 answer is never read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new HttpHelperException(-100, "HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			// Reads until the end of the stream and decodes only once at the end, so a multibyte
			// character split across two buffers stays whole.
			while ((length = in.read(buffer)) > 0) {
				body.write(buffer, 0, length);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			// Connect and read timeouts both arrive as SocketTimeoutException and map to code -2.
			throw new HttpHelperException(-2, e.getMessage());
		} finally {
			// Runs on every exit, including thrown errors.
			conn.disconnect();
		}
	}
}
