/*
 * Runs one POST request off the main thread and reports its outcome to a Handler as a message
 * code. A constructor stores the context, parameters, URL parts and cookie. onPreExecute may show
 * a loading dialog. doInBackground posts to base_url + mUrl, parses the JSON reply, sends a
 * success, error, re-login or failure code through MessageSendUtil to the first Handler given to
 * execute, then dismisses the dialog. The HttpHelper is a static field shared by every instance
 * and created by whichever constructor runs first.
 */
package com.talnolia.client.android.user.async;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.talnolia.client.android.user.config.Constant;
import com.talnolia.client.android.user.https.HttpHelper;
import com.talnolia.client.android.user.https.HttpHelperException;
import com.talnolia.client.android.user.utils.LogHelper;
import com.talnolia.client.android.user.utils.MessageSendUtil;
import com.talnolia.client.android.user.widget.AnimationRoundProcessDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述:访问网络的异步类 <br />
 */
public class AccessNetworkAsync extends AsyncTask<Handler, Object, Object> {
	// 日志的标签
	private static final String TAG = "AccessNetworkAsyn";
	// 请求的Web地址的前缀
	private String base_url = "http://m.app.example:80/weixin/";
	// http对象
	private static HttpHelper http = null;
	// 上下文
	private Context mContext;
	// 请求的Web地址
	private String mUrl;
	// 是否显示进度条
	private boolean mIsShowProcessDialog;
	// 请求的请求头
	private String mCookie = "";
	// 页面请求的参数
	private Map<String, String> mParams;

	// 正在读取资料的加载效果栏
	private AnimationRoundProcessDialog loadingDialog;

	// 实例化操作
	public AccessNetworkAsync(Context context, Map<String, String> params,
			String baseUrl, String url, boolean isShowProcessDialog,
			String cookie) {
		this.mContext = context;
		this.mParams = params;
		this.base_url = baseUrl;
		this.mUrl = url;
		// The helper is created once and then reused by later instances, so all requests go
		// through the same HttpHelper object.
		if (http == null) {
			http = new HttpHelper();
		}
		this.mIsShowProcessDialog = isShowProcessDialog;
		this.mCookie = cookie;
	}

	// 实例化操作
	public AccessNetworkAsync(Context context, Map<String, String> params,
			String url, boolean isShowProcessDialog) {
		this.mContext = context;
		this.mParams = params;
		// This constructor keeps the default base_url and leaves mCookie as the empty string.
		this.mUrl = url;
		if (http == null) {
			http = new HttpHelper();
		}
		this.mIsShowProcessDialog = isShowProcessDialog;
	}

	// 实例化操作（含必要的请求头）
	public AccessNetworkAsync(Context context, Map<String, String> params,
			String url, boolean isShowProcessDialog, String cookie) {
		this.mContext = context;
		this.mParams = params;
		this.mUrl = url;
		if (http == null) {
			http = new HttpHelper();
		}
		this.mIsShowProcessDialog = isShowProcessDialog;
		this.mCookie = cookie;
	}

	/**
	 * 准备方法
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (mIsShowProcessDialog) {
				loadingDialog = new AnimationRoundProcessDialog();
				loadingDialog.showRoundProcessDialog(mContext);
			}
		} catch (Exception e) {
			LogHelper.e(TAG, e.getMessage(), e);
		}

	}

	/**
	 * 后台操作
	 */
	@Override
	protected Object doInBackground(Handler... params) {
		LogHelper.v(TAG, "开始调用访问网络的异步类准备方法doInBackground");
		String json = null;
		JSONObject resultJSONObj, dataJSONObject;
		boolean success = true;

		// A reply without a boolean "success" key makes getBoolean throw JSONException, which is
		// reported as MSG_GETDATA_ERROR.
		try {
			// 从服务器得到返回的信息
			json = http.doPostData(mContext, base_url + mUrl, mParams, mCookie);
			// 得到返回的具体json数据
			resultJSONObj = new JSONObject(json);
			// 得到执行正确与错误的标志
			success = resultJSONObj.getBoolean("success");
			// 得到返回的json里的data数据
			dataJSONObject = resultJSONObj.optJSONObject("data");
			// If the data object is missing or has no "login" key, MSG_ERROR is sent with its
			// "msg" value (or null); otherwise MSG_UNLOGIN is sent. For example,
			// {"success":false,"data":{"login":0}} sends MSG_UNLOGIN.
			if (!success) {
				// 判断是否需要再次登录退出到登录页面
				if (dataJSONObject == null || dataJSONObject.opt("login") == null) {
					// 页面上显示请求失败（用于请求成功，但业务逻辑处理失败的某种状况）
					MessageSendUtil.ProcessMessage(params[0], Constant.MSG_ERROR,
							dataJSONObject == null ? null : dataJSONObject.opt("msg"));
				} else {
					// 退出到登录界面
					MessageSendUtil.ProcessMessage(params[0], Constant.MSG_UNLOGIN, null);
				}
			} else {
				// 发送请求成功的信息给主界面
				if (dataJSONObject == null) {
					// With no data object the raw response string is sent, so receivers of
					// MSG_SUCCESS must handle both a String and a JSONObject.
					MessageSendUtil.ProcessMessage(params[0], Constant.MSG_SUCCESS, json);
				} else {
					MessageSendUtil.ProcessMessage(params[0], Constant.MSG_SUCCESS, dataJSONObject);
				}
				LogHelper.d(TAG, "成功");
			}
		} catch (HttpHelperException e) {// 按http异常的错误码通知主界面
			// Only codes -100 and -2 are mapped; any other code sends no message, so the Handler
			// hears nothing for that request.
			switch (e.getErrcode()) {
			case -100:
				MessageSendUtil.ProcessMessage(params[0], Constant.MSG_HTTP_UNKNOWN, null);
				break;
			case -2:
				MessageSendUtil.ProcessMessage(params[0], Constant.MSG_TIMEOUT, null);
				break;
			default:
				break;
			}

		} catch (JSONException e) {
			// 服务器返回的数据无法解析
			MessageSendUtil.ProcessMessage(params[0], Constant.MSG_GETDATA_ERROR, null);
		} catch (Exception e) {
			e.printStackTrace();
			MessageSendUtil.ProcessMessage(params[0], Constant.MSG_UNKNOWNERR, null);
		}
		// The dialog is dismissed here on the worker thread after the message is sent;
		// onPostExecute adds nothing and the result is always null.
		disMissDialogs();
		return null;
	}

	/**
	 * 获取数据后的方法
	 */
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}

	/**
	 * 辅助方法，取消进度条显示
	 */
	private void disMissDialogs() {
		// 进度条显示判断
		if (mIsShowProcessDialog) {
			// 取消进度条显示
			loadingDialog.dissmissProcessDialog(mContext);
			loadingDialog = null;
		}
	}

}
