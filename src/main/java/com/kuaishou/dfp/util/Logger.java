package com.kuaishou.dfp.util;

import android.util.Log;

/**
 * The SDK's log. debug and info lines appear only once setLog(true) has switched them on.
 */
public class Logger {
    private static final String TAG = "KDfp";
    private static volatile boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void debug(String msg) {
        if (enabled) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(Throwable t) {
        Log.e(TAG, "error", t);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
