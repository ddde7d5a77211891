/*
 * Sends each log record to a logcat tracer and a file tracer, both built in open from the config,
 * so nothing is logged until open has run. The file extension takes the part of the process name
 * after its last colon, so processes sharing a folder write separate files. flush and close act on
 * the file tracer only.
 */
package com.kwai.chat.components.mylogger.ftlog;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.ILogger;

/**
 * ILogger writing to files under the config's root folder, one extension per process
 * (".<process suffix><fileExt>"), and to logcat when the config enables it.
 */
public class FtLoggerImpl implements ILogger {
    private final FtLogConfig mConfig;
    private volatile FileTracer mFileTracer;
    private volatile LogcatTracer mLogcatTracer;

    public FtLoggerImpl(FtLogConfig config) {
        mConfig = config;
    }

    @Override
    public void open(HandlerThread thread, String processName, Context context) {
        // "com.app:push" gives "push". A name with no colon gives lastIndexOf -1, so the whole
        // name is kept, and a null or empty name gives "main".
        String suffix = TextUtils.isEmpty(processName) ? "main"
                : processName.substring(processName.lastIndexOf(':') + 1);
        FileTracerConfig tracerConfig = new FileTracerConfig(mConfig.getLogFileRootFolder(),
                mConfig.getMaxFileBlockCount(), mConfig.getFileBlockSize(), mConfig.getFlushBuffSize(),
                "FtLogger.FileTracer", mConfig.getFlushTimeThreshold(), 10,
                "." + suffix + mConfig.getFileExt(), mConfig.getFileKeepPeriod());
        mFileTracer = new FileTracer(tracerConfig);
        mFileTracer.setTraceLevel(mConfig.getLogLevel());
        mFileTracer.setEnabled(mConfig.isEnableFileTracer());
        mLogcatTracer = new LogcatTracer(mConfig.getLogLevel(), mConfig.isEnableLogcatTracer(),
                mConfig.getLogcatTAG());
    }

    @Override
    public void log(int level, String tag, String msg, Throwable throwable, long time, long tid,
                    String threadName) {
        // Copies the volatile fields into locals so a close on another thread can't null them
        // between the check and the calls. After close, the null file tracer makes every record
        // drop.
        FileTracer fileTracer = mFileTracer;
        LogcatTracer logcatTracer = mLogcatTracer;
        if (fileTracer == null || logcatTracer == null) {
            return;
        }
        // tid is cast to int, so thread ids beyond the int range are truncated.
        logcatTracer.trace(level, threadName, (int) tid, time, tag, msg, throwable);
        fileTracer.trace(level, threadName, (int) tid, time, tag, msg, throwable);
    }

    @Override
    public void flush(boolean sync) {
        FileTracer fileTracer = mFileTracer;
        if (fileTracer != null) {
            fileTracer.flush();
        }
    }

    @Override
    public void close() {
        if (mFileTracer != null) {
            mFileTracer.quit();
            mFileTracer = null;
        }
    }
}
