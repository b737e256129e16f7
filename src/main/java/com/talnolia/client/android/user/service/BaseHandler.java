/*
 * Handler subclass that dispatches on msg.what using Constant's codes. Errors toast msg.obj when
 * present and call processError, not-logged-in calls processUnLogin, success calls
 * processSuccessData, and the other codes show a toast from a string resource. Subclasses override
 * these empty or default hooks. Exceptions are caught and logged, and alwaysDo runs after every
 * message.
 */
package com.talnolia.client.android.user.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.talnolia.client.android.user.R;
import com.talnolia.client.android.user.config.Constant;
import com.talnolia.client.android.user.utils.LogHelper;
import com.talnolia.client.android.user.widget.MessageBox;

/**
 * Handler基类
 */
public class BaseHandler extends Handler {
	private Context mContext;
	private String TAG;

	public BaseHandler(Context context) {
		this.mContext = context;
		// The tag is the simple class name of the context, so an activity named MainActivity logs
		// as "MainActivity".
		TAG = mContext.getClass().getSimpleName();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			// Codes without a case, such as MSG_NONET, reach default and show the unknown-error
			// toast.
			switch (msg.what) {
			case Constant.MSG_ERROR:
				// The toast shows msg.obj when the server sent a message.
				if (msg.obj != null) {
					MessageBox.CreateToast(mContext, msg.obj.toString()).show();
				}
				processError();
				break;
			case Constant.MSG_UNLOGIN:
				processUnLogin();
				break;
			case Constant.MSG_SUCCESS:
                // 公共的数据处理方法
				processSuccessData(msg);
				break;
			case Constant.MSG_TIMEOUT:
				MessageBox.CreateToast(mContext, mContext.getString(R.string.timeout)).show();
				break;
			case Constant.MSG_UNKNOWNERR:
				MessageBox.CreateToast(mContext, mContext.getString(R.string.unknownErr)).show();
				break;

			case Constant.MSG_GETDATA_ERROR:
				MessageBox.CreateToast(mContext, mContext.getString(R.string.getDataErr)).show();
				break;

			case Constant.MSG_HTTP_UNKNOWN:
				MessageBox.CreateToast(mContext, mContext.getString(R.string.httpUnknownErr)).show();
				break;
			default:
				MessageBox.CreateToast(mContext, mContext.getString(R.string.unknownErr)).show();
				break;
			}

		} catch (Exception e) {
			// An exception thrown from a subclass hook is logged here instead of reaching the
			// Looper.
			LogHelper.e(TAG, "Error happens when handleMessage in " + TAG + e.toString());
		}
		// Placed after the try/catch, so it runs whether or not a branch threw.
		alwaysDo();
	}

	/**
	 * 公共的处理返回数据的方法
	 * 
	 * @param msg
	 */
    public void processSuccessData(Message msg) {
        // A subclass that overrides this without calling super loses the success toast.
        MessageBox.CreateToast(mContext, mContext.getString(R.string.operatorSuccess)).show();
    }
    
    /**
     * 每次处理消息后都会执行，常做信息显示、控件初始化等操作
     */
	public void alwaysDo() {}

	/**
	 * 有错误返回，处理相应事件
	 */
	public void processError() {}

	/**
	 * 未登录，处理相应事件
	 */
	public void processUnLogin() {}


}
