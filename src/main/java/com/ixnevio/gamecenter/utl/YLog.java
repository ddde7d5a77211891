/*
 * Static shortcuts. Log sends a message through YKLog under the fixed tag, and Toast posts a short
 * toast to the main looper so it can be called from any thread.
 */
package com.ixnevio.gamecenter.utl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 记录输夹打印信息类
 */
public class YLog {
	public static final String TAG = "ixnevio";
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void Log(String msg) {
		YKLog.getInstance().ykLog(TAG, msg);
	}

	public static void Toast(final Context ctx, final String msg) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			}
		});

	}

}
