package com.kwai.chat.components.mylogger;

import android.content.Context;
import android.os.HandlerThread;

/**
 * The writer behind MyLog: opened once on MyLog's logging thread, then handed every record.
 */
public interface ILogger {
    void open(HandlerThread thread, String processName, Context context);

    void log(int level, String tag, String msg, Throwable throwable, long time, long tid, String threadName);

    void flush(boolean sync);

    void close();
}
