/*
 * A static facade over one lazily created tracer: each of v, d, i, w and e forwards its arguments
 * to trace with a fixed level (1, 2, 4, 8 or 16). Nothing is emitted until setLinkLogConfig has
 * passed a config that enables link logging, because trace checks that config first.
 */
package com.kwai.chat.kwailink.debug;

import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.debug.trace.KwaiLinkTracer;

/**
 * Trace levels: 1 verbose, 2 debug, 4 info, 8 warning, 16 error.
 */
public final class KwaiLinkLog extends KwaiLinkTracer {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile KwaiLinkLog sInstance;
    private KwaiLinkLog() {

    }

    public static void d(String tag, String msg) {
        getInstance().trace(2, tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        getInstance().trace(2, tag, msg, throwable);
    }

    public static void e(String tag, String msg) {
        getInstance().trace(16, tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        getInstance().trace(16, tag, msg, throwable);
    }

    /**
     * Logs only the throwable; the message is the empty string.
     */
    public static void e(String tag, Throwable throwable) {
        getInstance().trace(16, tag, "", throwable);
    }

    /**
     * Checks once without the lock and again inside it, so only the first callers synchronize and
     * exactly one instance is created.
     */
    public static KwaiLinkLog getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkLog.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkLog();
                }
            }
        }
        return sInstance;
    }


    public static void i(String tag, String msg) {
        getInstance().trace(4, tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable throwable) {
        getInstance().trace(4, tag, msg,throwable);
    }

    /**
     * Stores the config and marks the tracer inited; the file and logcat tracers are then built
     * lazily on the next trace.
     */
    public static void setLinkLogConfig(LinkLogConfig config) {
        getInstance().init(config);
    }

    public static void v(String tag, String msg) {
        getInstance().trace(1, tag, msg, null);
    }

    public static void v(String tag, String msg, Throwable throwable) {
        getInstance().trace(1, tag, msg,throwable);
    }

    public static void w(String tag, String msg) {
        getInstance().trace(8, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        getInstance().trace(8, tag, msg,throwable);
    }


}
