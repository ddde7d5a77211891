/*
 * Shows a download progress dialog with a message, a progress bar, a percentage label and an
 * optional cancel button. createDialog must run first. It builds the dialog and fills static
 * fields with its views and a Handler, which the instance methods then use, so only one such
 * dialog is tracked at a time. setProgress posts the count as a message, and the handler updates
 * the bar and the label on the thread that called createDialog.
 */
package com.ixnevio.gamecenter.utl;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IxnevioCustomProgressDialog extends Dialog {
	public static Context context = null;
	private static IxnevioCustomProgressDialog customProgressDialog;
	private static TextView tvMsg = null;
	private static ProgressBar mProgress;
	private static TextView mProgressPercent;
	static int i;
	/**
	 * Divisor for the percentage label. setProgressMax changes it along with the maximum of the
	 * bar.
	 */
	static int maxNum = 100;
	static Handler hander = null;
	private static Button cancelBt;

	public IxnevioCustomProgressDialog(Context context) {
		super(context);
		super.setTitle("标题");
	}

	public IxnevioCustomProgressDialog(Context context, int theme) {
		super(context, theme);
		super.setTitle("标题");

	}

	public static IxnevioCustomProgressDialog createDialog(Context context) {
		IxnevioCustomProgressDialog.context = context;
		customProgressDialog = new IxnevioCustomProgressDialog(context,
				ResourceUtils.getStyleId(context, "Ixnevio_CommProgressDialog"));
		customProgressDialog.setContentView(ResourceUtils.getLayoutId(context,
				"ixnevio_custom_progress_dialog"));
		customProgressDialog.setTitle("标题");
		tvMsg = (TextView) customProgressDialog.findViewById(ResourceUtils
				.getId(context, "ixnevio_id_tv_loadingmsg"));
		mProgress = (ProgressBar) customProgressDialog
				.findViewById(ResourceUtils.getId(context, "ixnevio_progress"));
		mProgressPercent = (TextView) customProgressDialog
				.findViewById(ResourceUtils.getId(context,
						"ixnevio_progress_percent"));

		cancelBt = (Button) customProgressDialog.findViewById(ResourceUtils
				.getId(context, "ixnevio_progress_closeBt"));

		hander = new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				// Message code 100 carries an Integer progress count in obj.
				if (msg.what == 100) {
					int i = (Integer) msg.obj;
					mProgress.setProgress(i);
					if (i != 0) {
						// The percentage is count over maxNum, truncated. With maxNum 100 and
						// count 37 it shows 37%; with maxNum 200 and count 37 it shows 18%.
						mProgressPercent.setText("下载中... "
								+ (int) (i * 1.0 / maxNum * 100.0) + "%");
					} else {
						mProgressPercent.setText("下载中... 0%");
					}
					YKLog.getInstance().ykLog("msg", i + "");
				}
			}
		};

		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (customProgressDialog == null) {
			return;
		}
	}

	/**
	 * The cancel button is shown only when a listener is attached here. If the layout has no such
	 * button, this does nothing.
	 */
	public void setCacelButton (String msg, View.OnClickListener onClick){
		if (cancelBt != null) {
			cancelBt.setText(msg);
			cancelBt.setVisibility(View.VISIBLE);
			cancelBt.setOnClickListener(onClick);
		}
	}
	
	public IxnevioCustomProgressDialog setMessage(String msg) {
		if (tvMsg != null) {
			tvMsg.setText(msg);
		}
		return customProgressDialog;
	}

	public IxnevioCustomProgressDialog setTitile(String msg) {
		return customProgressDialog;
	}

	public void setProgressMax(int maxNum) {
		this.maxNum = maxNum;
		// mProgress is null until createDialog has run.
		mProgress.setMax(maxNum);
	}

	public void setProgress(int counter) {

		// Routing through the handler lets callers report progress from a worker thread, while the
		// views are touched only on the thread of the handler.
		Message message = new Message();
		message.what = 100;
		message.obj = counter;

		hander.sendMessage(message);

	}
}
