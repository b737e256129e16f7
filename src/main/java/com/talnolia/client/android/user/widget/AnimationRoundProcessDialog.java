/*
 * Shows a spinner in a dialog that Back cannot close, and keeps it in a field so
 * dissmissProcessDialog can close it later.
 */
package com.talnolia.client.android.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 正在加载的进度框
 */
public class AnimationRoundProcessDialog {
	private Dialog dialog;

	public void showRoundProcessDialog(Context context) {
		dialog = new Dialog(context);
		dialog.setCancelable(false);
		dialog.setContentView(new ProgressBar(context));
		dialog.show();
	}

	// 可在后台线程调用：Dialog 会把关闭交给主线程
	public void dissmissProcessDialog(Context context) {
		// A call when nothing is shown does nothing, and clearing the field makes a second dismiss
		// do nothing as well.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
