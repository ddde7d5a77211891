/*
 * Lazily created singleton that sends log lines to standard output or to the Android debug log,
 * but only while logging is switched on.
 */
package com.ixnevio.gamecenter.utl;

import android.util.Log;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.ixnevio.gamecenter.Basic;
import com.ixnevio.notification.SharePreferenceUtl;

/**
 * 记录输夹打印信息类 - 单例模式
 */
public class YKLog {
	private static YKLog ykLog = null;
	private final boolean isDebugMode;

	private YKLog() {
		isDebugMode = false;
	}

	public static YKLog getInstance() {
		if (ykLog == null) {
			ykLog = new YKLog();
		}
		return ykLog;
	}

	public void ykLog(String value) {
		// Logging is on when the main activity exists and its stored log preference is set, or
		// when the first '|'-separated field of Basic.GCF is "1".
		if ((BaseMainActivity.baseMainActivity != null && SharePreferenceUtl.getLogValue(BaseMainActivity.baseMainActivity)) || Basic.GCF.split("\\|")[0].equals("1")) {
			System.out.println(value);
		}

	}

	public void ykLog(String tag, String msg) {
		if ((BaseMainActivity.baseMainActivity != null && SharePreferenceUtl.getLogValue(BaseMainActivity.baseMainActivity)) || Basic.GCF.split("\\|")[0].equals("1")) {

			Log.d(tag, "msg: " + msg);
		}
	}

}
