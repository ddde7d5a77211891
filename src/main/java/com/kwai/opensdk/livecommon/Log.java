/*
 * Static logging front end whose d, e, i, v and w forward to the replaceable log field, which is
 * Logger.DEFAULT unless reassigned.
 */
package com.kwai.opensdk.livecommon;

public class Log {
    public static Logger log = Logger.DEFAULT;

    public static void d(String tag, String msg) {
        log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        log.i(tag, msg);
    }

    // Logs the message together with the caller's file name and line number
    public static void t(String msg) {
        // Writes straight to android.util.Log at error level under the tag TEST_, bypassing the
        // log field; index 3 relies on the runtime's stack frame layout.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        StackTraceElement callerLocation = stackTraceElements[3];

        android.util.Log.e("TEST_", "(" + callerLocation.getFileName() + ":"
                + callerLocation.getLineNumber() + ") " + msg);
    }

    public static void v(String tag, String msg) {
        log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        log.w(tag, msg);
    }
}
