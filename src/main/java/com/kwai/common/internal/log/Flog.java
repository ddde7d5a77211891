/*
 * Wraps logcat and prefixes every tag with All_. Debug and verbose lines appear only when
 * KwaiGameConstant.DEBUG is set, while info, warning and error lines always log. initLog records
 * the channel, which the crash handler from initCrash writes out before passing the exception on
 * to the handler that was installed before it.
 */
package com.kwai.common.internal.log;

import android.app.Application;
import android.util.Log;

import com.kwai.common.KwaiGameConstant;

import java.util.Map;

/**
 * The SDK's log: everything goes to logcat under "All_" + tag.
 */
public class Flog {
    private static final String PREFIX = "All_";
    private static String sChannel = "";

    public static void init(Application application) {
    }

    public static void initLog(Application application, String channel) {
        sChannel = channel == null ? "" : channel;
    }

    public static void initCrash(Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Returns early when the current default handler is one of Flog's own anonymous classes,
        // whose names start with Flog's class name. Repeated calls therefore don't chain handlers.
        if (previous != null && previous.getClass().getName().startsWith(Flog.class.getName())) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs the crash under All_crash with the channel and thread name, then passes it
                // on to the earlier handler if there was one.
                Log.e(PREFIX + "crash", "channel " + sChannel + " thread " + t.getName(), e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void logCustom(String event, Map<String, String> params) {
        Log.i(PREFIX + "event", event + (params == null ? "" : " " + params));
    }

    public static void d(String tag, String msg) {
        if (KwaiGameConstant.DEBUG) {
            // String.valueOf turns a null message into the text null instead of throwing.
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void v(String tag, String msg) {
        if (KwaiGameConstant.DEBUG) {
            Log.v(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }
}
