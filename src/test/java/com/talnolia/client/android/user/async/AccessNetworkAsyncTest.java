/*
 * Runs AccessNetworkAsync against a local JDK HttpServer and checks what reaches a BaseHandler
 * subclass. Each request call sets the status and body the server will answer and starts the task
 * with a RecordingHandler. It then waits for the task and drains the main looper. After that the
 * tests read the recorded hooks, the latest toast, and the cookie and form the server captured.
 * The cases cover success with and without data, a failure message, a login prompt, and answers
 * that cannot be used.
 */
package com.talnolia.client.android.user.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.talnolia.client.android.user.R;
import com.talnolia.client.android.user.activity.MainActivity;
import com.talnolia.client.android.user.service.BaseHandler;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccessNetworkAsyncTest {
	private HttpServer server;
	private int status;
	private String answer;
	private String cookie;
	private String form;
	private MainActivity activity;

	/** Records the hooks that BaseHandler calls. */
	static class RecordingHandler extends BaseHandler {
		/**
		 * Holds msg.obj from the success hook: a JSONObject when the answer has data, otherwise
		 * the whole answer text.
		 */
		Object data;
		boolean error, unLogin;
		/**
		 * Counts how often alwaysDo ran; request expects exactly one call per task, whatever the
		 * outcome.
		 */
		int always;

		RecordingHandler(Context context) {
			super(context);
		}

		@Override
		public void processSuccessData(Message msg) {
			data = msg.obj;
			// Calls through so the base class's own success handling still runs.
			super.processSuccessData(msg);
		}

		@Override
		public void processError() {
			error = true;
		}

		@Override
		public void processUnLogin() {
			unLogin = true;
		}

		@Override
		public void alwaysDo() {
			always++;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which request reads back when it builds the
		// URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// This runs on the server's thread and uses the status and answer that request set
			// before starting the task.
			cookie = exchange.getRequestHeaders().getFirst("Cookie");
			form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	private RecordingHandler request(int status, String answer) throws Exception {
		this.status = status;
		this.answer = answer;
		Map<String, String> params = new LinkedHashMap<>();
		params.put("userName", "张三");
		params.put("page", "1");
		RecordingHandler handler = new RecordingHandler(activity);
		AccessNetworkAsync task = new AccessNetworkAsync(activity, params,
				"http://127.0.0.1:" + server.getAddress().getPort() + "/weixin/", "user!find.action", true, "JSESSIONID=42");
		task.execute(handler);
		// The progress dialog is already showing right after execute, before the background work
		// is done.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		task.get(10, TimeUnit.SECONDS);
		// get only waits for the background result; idling the main looper runs the posted
		// main-thread work, and only after that is the dialog closed and alwaysDo counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertEquals(1, handler.always);
		return handler;
	}

	private String toast(int resId) {
		return activity.getString(resId);
	}

	@Test
	public void successPassesDataAndSendsCookieAndParams() throws Exception {
		RecordingHandler handler = request(200, "{\"success\":true,\"data\":{\"name\":\"李四\"}}");
		assertEquals("李四", ((JSONObject) handler.data).getString("name"));
		assertEquals(toast(R.string.operatorSuccess), ShadowToast.getTextOfLatestToast());
		assertEquals("JSESSIONID=42", cookie);
		// Parameters keep LinkedHashMap order, and each UTF-8 byte of 张三 is sent as %XX.
		assertEquals("userName=%E5%BC%A0%E4%B8%89&page=1", form);

		// without data the whole answer is passed on
		assertEquals("{\"success\":true}", request(200, "{\"success\":true}").data);
	}

	@Test
	public void failureShowsMessageOrAsksForLogin() throws Exception {
		RecordingHandler handler = request(200, "{\"success\":false,\"data\":{\"msg\":\"余额不足\"}}");
		assertTrue(handler.error);
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

		// A data.login value of false takes the login path instead of the error hook.
		handler = request(200, "{\"success\":false,\"data\":{\"login\":false}}");
		assertTrue(handler.unLogin);
		assertFalse(handler.error);
	}

	@Test
	public void badAnswersShowTheirToasts() throws Exception {
		request(200, "<html>not json</html>");
		assertEquals(toast(R.string.getDataErr), ShadowToast.getTextOfLatestToast());

		// A 500 status gives the HTTP error toast even though the body reads as success.
		request(500, "{\"success\":true}");
		assertEquals(toast(R.string.httpUnknownErr), ShadowToast.getTextOfLatestToast());

		// With the server stopped the connection fails, yet request still finds the dialog closed
		// and alwaysDo called once.
		server.stop(0);
		request(200, "");
		assertEquals(toast(R.string.unknownErr), ShadowToast.getTextOfLatestToast());
	}
}
