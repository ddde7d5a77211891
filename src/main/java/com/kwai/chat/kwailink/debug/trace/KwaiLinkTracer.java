/*
 * A logging thread that writes trace records to a file tracer, to logcat, or to both, as the
 * LinkLogConfig passed to init selects. trace captures the time and the calling thread on the
 * caller's side, then posts a task that creates any missing tracers through checkTracer and writes
 * the record. File writes that throw are kept in a shared cache and replayed before the next file
 * write. Until init supplies a config that enables link logging, trace posts nothing.
 */
package com.kwai.chat.kwailink.debug.trace;

import android.os.Message;
import android.text.TextUtils;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.mylogger.ftlog.FileTracer;
import com.kwai.chat.components.mylogger.ftlog.FileTracerConfig;
import com.kwai.chat.components.mylogger.ftlog.LogcatTracer;
import com.kwai.chat.components.mylogger.ftlog.TraceLevel;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.LinkLogConfig;

import java.io.File;

public class KwaiLinkTracer extends CustomHandlerThread implements TraceLevel{
    private static final String TAG = "Tracer";
    protected FileTracer fileTracer;
    protected volatile boolean inited = false;
    protected volatile LogcatTracer logcatTracer;
    protected LinkLogConfig linkLogConfig;
    private FileTracerConfig serviceConfig;
    /**
     * Static, so every instance shares one cache of records whose file writes failed.
     */
    static final TraceItemDataMemCache TRACE_ITEM_CACHE = new TraceItemDataMemCache(10);

    public KwaiLinkTracer() {
        super(TAG);
    }

    /**
     * Builds each tracer at most once, and only after init. Each uses a check, a lock and a second
     * check, so concurrent callers create a single instance. The logcat tag includes the client
     * app name when one is available.
     */
    protected void checkTracer() {
        if (inited) {
            if (isEnableLinkLog()) {
                if (isFileTracerEnabled() && fileTracer == null) {
                    synchronized (this) {
                        if (fileTracer == null) {
                            fileTracer = new FileTracer(getServiceConfig());
                            // 63: all trace levels are written to the file
                            fileTracer.setTraceLevel(63);
                        }
                    }
                }
            }

            if (isEnableLinkLog() && isLogcatTracerEnabled()) {

                String appName = "";
                if (KwaiLinkGlobal.getClientAppInfo() != null) {
                    appName = KwaiLinkGlobal.getClientAppInfo().getAppName();
                }

                if (logcatTracer == null) {
                    synchronized (this) {
                        if (logcatTracer == null) {
                            // 63: all trace levels go to logcat
                            if (!TextUtils.isEmpty(appName)) {
                                logcatTracer = new LogcatTracer(63, true, appName + " SDKServer");
                            } else {
                                logcatTracer = new LogcatTracer(63, true, "SDKServer");
                            }
                        }
                    }
                }
            }
        }

    }

    public void flush() {
        if (fileTracer != null)
            fileTracer.flush();
    }

    /**
     * Returns null when there is no config. With a config, a missing root folder throws, and an
     * existing but absent folder is created before it is used.
     */
    protected File getLogFilePath() {
        File logFile = null;

        if (linkLogConfig != null) {
            logFile = linkLogConfig.getLogFileRootFolder();
            if (logFile == null)
                throw new RuntimeException("logFile is null");

            if (!logFile.exists()) {
                logFile.mkdirs();
            }
        }
        return logFile;
    }

    /**
     * Built on the first call that has a config and then kept, so config changes made after the
     * file tracer exists do not change its settings.
     */
    protected FileTracerConfig getServiceConfig() {
        if (linkLogConfig != null && serviceConfig == null) {
            serviceConfig = new FileTracerConfig(getLogFilePath(), linkLogConfig.getMaxFileBlockCount(), linkLogConfig.getFileBlockSize(),
                    linkLogConfig.getFlushBuffSize(), "KwaiLink.File.Tracer",
                    linkLogConfig.getFlushTimeThreshold(), 10, linkLogConfig.getFileExt(), linkLogConfig.getFileKeepPeriod());
        }
        return serviceConfig;
    }

    /**
     * Sets inited after storing the config; checkTracer relies on inited to know that a config has
     * been supplied.
     */
    public void init(LinkLogConfig config) {
        this.linkLogConfig = config;
        inited = true;
    }

    public final boolean isEnableLinkLog() {
        if (linkLogConfig != null) {
            return linkLogConfig.isEnableLinkLog();
        }
        return false;
    }

    public final boolean isFileTracerEnabled() {
        if (linkLogConfig != null) {
            return linkLogConfig.isEnableFileTracer();
        }
        return false;
    }

    public final boolean isLogcatTracerEnabled() {
        if (linkLogConfig != null) {
            return linkLogConfig.isEnableLogcatTracer();
        }
        return false;
    }


    @Override
    public void processMessage(Message msg) {

    }

    /**
     * Flushes before quitting so that buffered lines reach the file. Only the file tracer is
     * stopped.
     */
    public void stop() {
        if (fileTracer != null) {
            fileTracer.flush();
            fileTracer.quit();
        }

    }


    public void trace(final int level, final String tag, final String msg, final Throwable throwable) {
        if (isEnableLinkLog()) {
            // Captured before posting, so each record keeps the caller's time and thread and not
            // those of the logging thread.
            final long now = System.currentTimeMillis();
            final String threadName = Thread.currentThread().getName();
            final int tid = (int) Thread.currentThread().getId();
            post(new Runnable() {
                @Override
                public void run() {

                    checkTracer();
                    // The tag gets an SDK marker and the client app name, and the logcat and file
                    // outputs both use this form.
                    String actualTag =  tag + "(KwaiLinkSDK)(" + KwaiLinkGlobal.getClientAppInfo().getAppName() + ")";
                    if (isLogcatTracerEnabled()) {
                        try {
                            if (logcatTracer != null) {
                                logcatTracer.trace(level, threadName, tid, now, actualTag, msg, throwable);
                            }
                        } catch (Throwable ignored) {

                        }
                    }
                    if (isFileTracerEnabled()) {
                        // If checkTracer has not built the file tracer, the record is dropped and
                        // not cached.
                        if (fileTracer != null) {
                            //把之前缓存的数据写入
                            TRACE_ITEM_CACHE.traceAllCacheData(fileTracer);
                            try {
                                fileTracer.trace(level, threadName, tid, now, actualTag, msg, throwable);
                            }catch (Throwable ignored) {
                                // keep the item so it is written on the next trace
                                TRACE_ITEM_CACHE.add(level, actualTag, msg, throwable, threadName, tid, now);

                            }
                        }
                    }

                }
            });
        }
    }

}
