package com.kwai.chat.components.mylogger.ftlog;

import android.util.Log;

import com.kwai.components.TraceFormat;

/**
 * File tracer of the link and IM loggers: every level on until setTraceLevel, throwables written
 * as their stack traces.
 */
public class FileTracer extends com.kwai.components.FileTracer {
    public FileTracer(FileTracerConfig config) {
        super(63, true, TraceFormat.DEFAULT, config);
    }

    public void trace(int level, String threadName, int tid, long time, String tag, String msg,
                      Throwable throwable) {
        trace(level, threadName, (long) tid, time, tag, msg,
                throwable == null ? "" : Log.getStackTraceString(throwable));
    }
}
