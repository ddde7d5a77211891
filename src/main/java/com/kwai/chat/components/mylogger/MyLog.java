/*
 * Static logging front end that sends every level call through log() down one of two paths chosen
 * by sStatus. Until the ILogger is open, each call is packed into a pooled LogRecord and posted to
 * a background HandlerThread, whose callback collects the records in sPendingList. After init and
 * a one-second quiet period, the callback writes them all to the logger and switches to direct
 * mode, where log() calls the ILogger on the caller's thread. The perf helpers pair a start call
 * that returns an id with an end call that logs the elapsed milliseconds.
 */
package com.kwai.chat.components.mylogger;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.kwai.components.MyLogConfig;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 提供全局的日志输出
 **/

public abstract class MyLog {

    public static final String LOG_LEVEL_CONTROL_NAME = "log_control_global_mylog";

    /**
     * Keys for perf measurements; because incrementAndGet is used, the first key handed out is 2.
     */
    private static AtomicInteger sCodeGenerator = new AtomicInteger(0x0001);
    private static volatile ILogger sLogger;
    private static String sProcessName;

    /**
     * The list has no lock; it is filled and drained by handler code running on the log thread.
     */
    private static List<LogRecord> sPendingList = new LinkedList<>();

    // pending log, until msec will handle again.
    private static final int PENDING_TIME_MSEC = 1000;
    // first state, the log will pending.
    static final byte STATUS_UNINITED = 0;
    // second state, inited, the log will handle in async thread.
    static final byte STATUS_INITED_HAS_PENDING = 1;
    // third state, inited and all pending log has print,
    // the log will print log to log file to direct
    static final byte STATUS_INITED_NO_PENDING = 2;

    // Thread msg what.
    // msg what with init.
    static final byte MSG_INIT = 0;
    // msg what with adding a log to the pending list.
    static final byte MSG_PENDING = 1;
    // process all pending log, then switch to STATUS_INITED_NO_PENDING.
    static final byte MSG_HANDLE_PENDING = 2;
    // msg what for log to file.
    static final byte MSG_LOG = 3;

    /**
     * Changed only inside the handler callback on the log thread; volatile so that log() on other
     * threads sees the switch to direct writing.
     */
    private static volatile byte sStatus = STATUS_UNINITED;


    private static Handler.Callback sHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT:
                    // msg what with init.
                    Context context = (Context) msg.obj;
                    // The logger is opened on the log thread itself, and the first drain is
                    // scheduled one second later rather than run now.
                    sLogger.open(sThread, MyLog.getProcessName(context), context);
                    // handle pending log in one second.
                    sStatus = STATUS_INITED_HAS_PENDING;
                    sHandler.sendEmptyMessageDelayed(MSG_HANDLE_PENDING, PENDING_TIME_MSEC);
                    break;
                case MSG_PENDING:
                    // msg what, first add log to pending list,
                    // for handle pending log to log file.
                    sHandler.removeMessages(MSG_HANDLE_PENDING);
                    LogRecord logRecord = (LogRecord) msg.obj;
                    sPendingList.add(logRecord);
                    // Together with the removeMessages call above, this pushes the drain back on
                    // every new record, so it runs only after a full second without one; before
                    // init nothing is scheduled here.
                    if (sStatus > STATUS_UNINITED) {
                        sHandler.sendEmptyMessageDelayed(MSG_HANDLE_PENDING, PENDING_TIME_MSEC);
                    }

                    break;
                case MSG_HANDLE_PENDING:
                    // msg what, last handle pending list, for assure pending log
                    // all handle.
                    MyLog.handleAllPendingLogRecord();
                    // If more pending messages arrived during the drain, the status stays
                    // INITED_HAS_PENDING; each of those messages schedules another drain.
                    if (!sHandler.hasMessages(MSG_PENDING)) {
                        sStatus = STATUS_INITED_NO_PENDING;
                    }
                    break;
                case MSG_LOG:
                    if (msg.what == MSG_LOG) {
                        // msg.what with log
                        LogRecord record = ((LogRecord) msg.obj);
                        // The record is written with time 0 rather than its stored time, then
                        // returned to the pool.
                        sLogger.log(record.getLevel(), record.getTag(), record.getMsg(), record.getThrowable(), 0,
                                record.getTid(), record.getThreadName());
                        ObjectPools.recycleLogRecord(record);
                    }
                    break;
            }
            return true;
        }
    };

    private static HandlerThread sThread = new LogThread();
    private static Handler sHandler;

    static class LogThread extends HandlerThread {
        public LogThread() {
            super("my_log_async", Process.THREAD_PRIORITY_BACKGROUND);
        }

        @Override
        public void run() {
            // Any Throwable escaping the message loop, including one thrown by the callback, is
            // caught and dropped here, so the thread ends without rethrowing.
            try {
                super.run();
            } catch (Throwable e) {
            }
        }
    }

    static {
        // Runs once, at class load; getLooper waits until the started thread has prepared its
        // looper, so sHandler is ready for every later call.
        sThread.start();
        sHandler = new Handler(sThread.getLooper(), sHandlerCallback);
    }

    @Deprecated
    public static void init(final MyLogConfig logConfig, final String processName, final Context context) {
        // ignore unused logConfig
    }

    /**
     * The context must not be null. The logger and name are stored at once, but the logger is
     * opened on the log thread; MSG_INIT goes to the front of the queue, ahead of pending records
     * already queued.
     */
    public static void init(final ILogger logger, final String processName, final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("WTF！context is null");
        }

        MyLog.sLogger = logger;
        MyLog.sProcessName = processName;

        Message msg = sHandler.obtainMessage(MSG_INIT);
        msg.obj = context;

        sHandler.sendMessageAtFrontOfQueue(msg);
    }

    /**
     * flush the logger's buffered log data
     */
    public static void flush(final boolean sync) {
        // Before MSG_INIT has run, or with no logger set, this does nothing; close below follows
        // the same rule.
        if (sStatus > STATUS_UNINITED && sLogger != null) {
            sLogger.flush(sync);
        }

    }

    /**
     * close the logger
     */
    public static void close() {
        if (sStatus > STATUS_UNINITED && sLogger != null) {
            sLogger.close();
        }
    }

    static void peInLevel(final int level, final Integer id) {
        // Unknown or already ended ids are ignored, and removing both entries lets each id end
        // only once. For example, a start at 1000 ms and an end at 1250 ms of elapsedRealtime log
        // "load ends in 250 ms" with tag perf.
        if (!START_TIMES.containsKey(id)) {
            return;
        }

        final long start = START_TIMES.remove(id);
        final String actionName = ACTION_NAMES.remove(id);
        final long costTime = SystemClock.elapsedRealtime() - start;
        // The pooled builder is sized to the action name plus 60 spare chars and is recycled right
        // after toString, before log runs.
        final StringBuilderObject sbObject = ObjectPools.getStringBuilderObject(actionName);
        sbObject.getStringBuilder().append(actionName).append(" ends in ").append(costTime).append(" ms");
        final String logMsg = sbObject.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(sbObject);
        log(level, "perf", logMsg, null);
    }

    public static void ped(Integer id) {
        peInLevel(2, id);
    }

    @Deprecated
    public static void pei(final Integer id) {
        peInLevel(4, id);
    }

    @Deprecated
    public static void pev(final Integer id) {
        peInLevel(1, id);
    }

    public static void pew(final Integer id) {
        peInLevel(8, id);
    }

    public static void printCallStack(final String msg) {
        // Runs only after init with a logger set. The trace comes from a new Throwable, so its
        // first frame is this method, and it is logged at level 2 with an empty tag.
        if (sStatus > STATUS_UNINITED && sLogger != null) {
            final StringWriter writer = new StringWriter();
            final PrintWriter pw = new PrintWriter(writer);

            pw.println(msg);

            final String threadInfo = String.format("Current thread id (%s); thread name (%s)",
                    Thread.currentThread().getId(), Thread.currentThread().getName());

            pw.println(threadInfo);

            final Throwable throwable = new Throwable("Call stack");

            throwable.printStackTrace(pw);

            MyLog.d("", writer.toString());
        }
    }

    /**
     * Logs the heap usage (total, managed and native PSS) of the current process.
     */
    public static void printHeapInfo(final Context context, final String msg) {
        if (sStatus > STATUS_UNINITED && sLogger != null) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only one pid is passed, so index 0 holds this process's figures; the builder starts
            // at 100 chars plus the message length.
            final Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{Process.myPid()});

            final int extLen = msg != null ? msg.length() : 0;

            final StringBuilder sb = new StringBuilder(100 + extLen);
            sb.append("---------Heap Info---------").append(msg).append(" total:").append(
                    memoryInfoArray[0].getTotalPss()).append(", managed:").append(memoryInfoArray[0].dalvikPss).append(
                    ", native:").append(memoryInfoArray[0].nativePss);

            MyLog.d("", sb.toString());
        }
    }

    static Integer psInLevel(final int level, final String actionName) {
        // Records the start in elapsedRealtime, logs "<actionName> starts" with tag perf, and
        // returns the key that the matching end call needs.
        final Integer key = sCodeGenerator.incrementAndGet();
        START_TIMES.put(key, SystemClock.elapsedRealtime());
        ACTION_NAMES.put(key, actionName);
        final StringBuilderObject sbObject = ObjectPools.getStringBuilderObject(actionName);
        sbObject.getStringBuilder().append(actionName).append(" starts");
        final String logMsg = sbObject.getStringBuilder().toString();
        ObjectPools.recycleStringBuilderObject(sbObject);
        log(level, "perf", logMsg, null);
        return key;
    }

    public static Integer psd(final String actionName) {
        return psInLevel(2, actionName);
    }

    @Deprecated
    public static Integer psi(final String actionName) {
        return psInLevel(4, actionName);
    }

    @Deprecated
    public static Integer psv(final String actionName) {
        return psInLevel(1, actionName);
    }

    public static Integer psw(final String actionName) {
        return psInLevel(8, actionName);
    }

    /**
     * These switches are delegated to LogLevelControlManager under LOG_LEVEL_CONTROL_NAME.
     */
    public static boolean enableDebugLog() {
        return LogLevelControlManager.enableDebugLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static boolean enableErrorLog() {
        return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static boolean enableWarnLog() {
        return LogLevelControlManager.enableWarnLog(LOG_LEVEL_CONTROL_NAME);
    }

    public static void setEnableDebugLog(boolean isEnableDebugLog) {
        LogLevelControlManager.setEnableDebugLog(LOG_LEVEL_CONTROL_NAME, isEnableDebugLog);
    }

    public static void setEnableErrorLog(boolean isEnableErrorLog) {
        LogLevelControlManager.setEnableErrorLog(LOG_LEVEL_CONTROL_NAME, isEnableErrorLog);
    }

    public static void setEnableWarnLog(boolean isEnableWarnLog) {
        LogLevelControlManager.setEnableWarnLog(LOG_LEVEL_CONTROL_NAME, isEnableWarnLog);
    }

    @Deprecated
    public static void v(String msg) {
        MyLog.log(1, "", msg, null);
    }

    /**
     * Levels are bit values: v uses 1, d 2, i 4, w 8 and e 16. Each overload goes through log,
     * with an empty tag unless one is given.
     */
    public static void d(String msg) {
        MyLog.log(2, "", msg, null);
    }

    @Deprecated
    public static void i(String msg) {
        MyLog.log(4, "", msg, null);
    }

    public static void w(String msg) {
        MyLog.log(8, "", msg, null);
    }

    public static void e(String msg) {
        MyLog.log(16, "", msg, null);
    }

    public static void e(Throwable tr) {
        MyLog.log(16, "", "", tr);
    }

    public static void e(String msg, Throwable tr) {
        MyLog.log(16, "", msg, tr);
    }

    @Deprecated
    public static void v(String tag, String msg) {
        MyLog.log(1, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        MyLog.log(2, tag, msg, null);
    }

    @Deprecated
    public static void i(String tag, String msg) {
        MyLog.log(4, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        MyLog.log(8, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        MyLog.log(16, tag, msg, null);
    }

    public static void traceError(Throwable tr) {
        MyLog.traceError(null, "", tr);
    }

    public static void traceError(String tag, Throwable tr) {
        MyLog.traceError(tag, "", tr);
    }

    public static void traceError(String msg) {
        MyLog.traceError(null, msg, null);
    }

    public static void traceError(String tag, String msg) {
        MyLog.traceError(tag, msg, null);
    }

    public static void traceError(String tag, String msg, Throwable tr) {
        // For example, tag "net" becomes "[TRACE_ERROR][net]", while a null or empty tag becomes
        // "[TRACE_ERROR]"; the call is always logged at level 16.
        if (!TextUtils.isEmpty(tag)) {
            tag = "[TRACE_ERROR]" + "[" + tag + "]";
        } else {
            tag = "[TRACE_ERROR]";
        }

        MyLog.log(16, tag, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        MyLog.log(16, tag, msg, tr);
    }

    @Deprecated
    public static void v(Object[] tags) {
        // Joins the array elements with commas into one message.
        MyLog.log(1, "", TextUtils.join(",", tags), null);
    }

    @Deprecated
    public static void v(String tag, Object[] tags) {
        MyLog.log(1, tag, TextUtils.join(",", tags), null);
    }

    static void handleAllPendingLogRecord() {
        // Called on the log thread when MSG_HANDLE_PENDING runs. Each record is written with the
        // time it was created, then recycled and removed; null entries are skipped and stay in the
        // list. The size is taken before draining, so three records log "handle pending count = 3"
        // at level 8.
        if (hasPendingLogRecord()) {
            int size = sPendingList.size();
            Iterator<LogRecord> it = sPendingList.iterator();
            while (it.hasNext()) {
                LogRecord logRecord = it.next();
                if (logRecord != null) {
                    sLogger.log(logRecord.getLevel(), logRecord.getTag(), logRecord.getMsg(), logRecord
                            .getThrowable(), logRecord.getTime(), logRecord.getTid(), logRecord.getThreadName());
                    ObjectPools.recycleLogRecord(logRecord);
                    it.remove();
                }
            }
            sLogger.log(8, null, "handle pending count = " + size, null, System.currentTimeMillis(), Thread
                    .currentThread().getId(), Thread.currentThread().getName());

        }
    }

    static boolean hasPendingLogRecord() {
        return !sPendingList.isEmpty();
    }

    /**
     * change the per log to logRecord , maybe reuse the logRecord
     */
    static void log(int level, String tag, String msg, Throwable tr) {
        // In direct mode the write happens synchronously on the caller's thread, using the current
        // wall-clock time.
        if (sStatus == STATUS_INITED_NO_PENDING) {
            sLogger.log(level, tag, msg, tr, System.currentTimeMillis(), Thread.currentThread().getId(), Thread
                    .currentThread().getName());
        } else {
            // Otherwise the call is captured in a pooled record, stamped with the caller's thread
            // name, id (cast to int) and time, and handed to the log thread.
            LogRecord record = ObjectPools.getLogRecord();
            if (record != null) {
                // get on per log record, than change to async write log to file.
                record.update(level, tag, msg, tr, Thread.currentThread().getName(),
                        (int) Thread.currentThread().getId(), System.currentTimeMillis());
                addPendingLogRecord(record);
            }
        }
    }

    static void addPendingLogRecord(final LogRecord record) {
        Message msg = sHandler.obtainMessage(MSG_PENDING);
        msg.obj = record;

        // Because it posts to the front of the queue, records queued before the log thread runs
        // are added to the list newest first.
        sHandler.sendMessageAtFrontOfQueue(msg);
    }

    static final ConcurrentMap<Integer, Long> START_TIMES = new ConcurrentHashMap<Integer, Long>(16);

    static final ConcurrentMap<Integer, String> ACTION_NAMES = new ConcurrentHashMap<Integer, String>(16);


    static String getProcessName(Context context) {
        // Uses the name given to init when it is non-empty; otherwise it looks the name up and
        // caches it, and an empty result is looked up again on the next call.
        if (TextUtils.isEmpty(sProcessName)) {
            sProcessName = getCurrentProcessName(context);
        }
        return sProcessName;
    }

    /**
     * Scans the running app processes for this process's pid and returns an empty string when the
     * list is null or has no match.
     */
    static String getCurrentProcessName(final Context context) {
        final ActivityManager as = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> list = as.getRunningAppProcesses();

        if (list != null) {
            for (final ActivityManager.RunningAppProcessInfo proinfo : as.getRunningAppProcesses()) {
                if (proinfo.pid == Process.myPid()) {
                    return proinfo.processName;
                }
            }
        }

        return "";
    }

}
