/*
 * Fits the logger's trace call to its parent logcat tracer.
 */
package com.kwai.chat.components.mylogger.ftlog;

import android.util.Log;

/**
 * Logcat tracer of the link and IM loggers.
 */
public class LogcatTracer extends com.kwai.components.LogcatTracer {
    public LogcatTracer(int level, boolean enabled, String logcatTag) {
        super(level, enabled, logcatTag);
    }

    public void trace(int level, String threadName, int tid, long time, String tag, String msg,
                      Throwable throwable) {
        // Drops threadName and tid, passes a null Thread, and turns the throwable into its
        // stack-trace text, or "" when there is none.
        trace(level, (Thread) null, time, tag, msg,
                throwable == null ? "" : Log.getStackTraceString(throwable));
    }
}
