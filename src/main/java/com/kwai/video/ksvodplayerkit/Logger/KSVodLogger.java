package com.kwai.video.ksvodplayerkit.Logger;

import android.util.Log;

/**
 * The player kit's log: lines go to the debug logger the host sets, else to logcat.
 */
public class KSVodLogger {
    private static volatile KSVodDebugLogger sDebugLogger;

    public static void setDebugLogger(KSVodDebugLogger logger) {
        sDebugLogger = logger;
    }

    public static void e(String tag, String msg) {
        KSVodDebugLogger logger = sDebugLogger;
        if (logger != null) {
            logger.e(tag, msg, null);
        } else {
            Log.e(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        KSVodDebugLogger logger = sDebugLogger;
        if (logger != null) {
            logger.i(tag, msg, null);
        } else {
            Log.i(tag, msg);
        }
    }
}
