/*
 * Runs a bound Android service that writes log records to files on its own worker thread. A client
 * binds through bindService, which puts the log folder, prefix and level into the Intent. onBind
 * turns those extras into a shared MyLogConfig and a default FileTracer, then returns a Messenger
 * binder over a Handler on the worker thread. Each ADD_LOG message carries a Bundle, which addLog
 * sends either to the default tracer or to a per-business tracer created on first use. The static
 * config, the default tracer and the tracer map are shared by all calls, and onBind must set them
 * before any message is handled.
 */
package com.kwai.logger.internal;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.kwai.components.FileTracer;
import com.kwai.components.FileTracerConfig;
import com.kwai.components.MyLog;
import com.kwai.components.MyLogConfig;
import com.kwai.components.TraceFormat;
import com.kwai.logger.utils.LogConfigUtils;
import com.kwai.logger.utils.Optional;

import java.util.HashMap;
import java.util.Map;

public class LogService extends Service {
    public static final String ARGUMENTS = "log_business_arguments";
    public static final String BIZ_NAME = "log_business_name";
    public static final int ADD_LOG = 1;
    public static final String LOG_WORK_THREAD = "log_work_thread";
    public static final String TAG = "LogService";
    public static final String PROCESS_NAME = "process_name";
    public static final String THREAD_NAME = "thread_name";
    public static final String THREAD_ID = "thread_id";

    public static final String TIMESTAMP = "timestamp";
    public static final String MESSAGE = "msg";
    public static final String LEVEL = "level";

    private static final String KEY_PRE_TAG = "log_pre_tag";
    private static final String KEY_LOG_LEVEL = "log_level";
    private static final String KEY_LOG_FOLDER = "logFolder";
    /**
     * Serves as the prefix fallback and as the tag in the default tracer's file extension, so the
     * default file name does not follow the prefix extra.
     */
    static String sAppName = "empty";
    private static FileTracer sFileTracer;
    private static MyLogConfig sLogConfig;
    /**
     * Only touched from handleMessage on the worker thread, through addLog and loadBizTracer, so
     * this plain HashMap sees no concurrent access in this class.
     */
    private static Map<String, FileTracer> sBizTracers = new HashMap<>(8);

    private HandlerThread mWorkThread;
    private Handler mHandler;

    public LogService() {
        // The thread is only created here; onCreate starts it so that its Looper exists before the
        // Handler is built.
        mWorkThread = new HandlerThread(LOG_WORK_THREAD);
    }

    /**
     * A bind that throws is only logged, and the caller's connection gets no callback from it.
     */
    public static void bindService(Context ctx, String logFolder, String prefix, int logLevel,
                                   ServiceConnection connection) {
        try {
            Intent intent = new Intent(ctx, LogService.class);
            intent.putExtra(KEY_LOG_FOLDER, logFolder);
            intent.putExtra(KEY_PRE_TAG, prefix);
            intent.putExtra(KEY_LOG_LEVEL, logLevel);
            ctx.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            MyLog.e(TAG, "fail on bindService:" + e.getMessage());
        }
    }

    private static void addLog(Bundle bundle) {
        String bizName = bundle.getString(BIZ_NAME, "");
        // A missing level defaults to 2, and a missing business name becomes "", which selects the
        // default tracer.
        int level = bundle.getInt(LEVEL, 2);
        FileTracer tracer = loadBizTracer(bizName);
        tracer.trace(level,
                bundle.getString(THREAD_NAME, ""),
                bundle.getLong(THREAD_ID),
                bundle.getLong(TIMESTAMP),
                bundle.getString(TAG, ""),
                buildContent(bundle.getString(MESSAGE, ""), bundle.getString(PROCESS_NAME, "")),
                bundle.getString(ARGUMENTS));
    }

    /**
     * Prefixes the message with the sending process, e.g. process "app:push" and msg "hi" give
     * "[app:push]hi".
     */
    private static String buildContent(String msg, String procName) {
        return "[" + procName + "]" + msg;
    }

    /**
     * Reads sLogConfig, so it works only after initFileTracer has run; e.g. tag "pay" with a
     * configured extension ".log" gives ".pay.log".
     */
    private static String buildFileExt(String tag) {
        return "." + tag + sLogConfig.getFileExt();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Android caches the returned binder for Intents that are equal under Intent.filterEquals,
        // which ignores extras, so normally only the first binding's folder, prefix and level
        // reach this call.
        initFileTracer(intent);
        // mHandler already exists here because the system calls onCreate before onBind.
        return new Messenger(mHandler).getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mWorkThread.start();
        mHandler = new LogHandler(mWorkThread.getLooper());
    }

    private void initFileTracer(Intent intent) {

        // A missing level extra falls back to 63, and the prefix extra falls back to sAppName
        // through Optional.or.
        sLogConfig = LogConfigUtils.create(intent.getStringExtra(KEY_LOG_FOLDER), Optional.of(intent.getStringExtra(KEY_PRE_TAG)).or(sAppName), intent.getIntExtra(KEY_LOG_LEVEL, 63)).build();

        FileTracerConfig config = new FileTracerConfig(sLogConfig.getLogFileRootFolder(),
                sLogConfig.getMaxFileBlockCount(), sLogConfig.getFileBlockSize(),
                sLogConfig.getFlushBuffSize(), "MyLog.FileTracer",
                sLogConfig.getFlushTimeThreshold(), 10,
                buildFileExt(sAppName), sLogConfig.getFileKeepPeriod());
        config.setMaxBlockSize(sLogConfig.getFileBlockSize());
        // Replaces the default tracer, but per-business tracers already in sBizTracers keep the
        // config they were copied from.
        sFileTracer = new FileTracer(sLogConfig.getLogLevel(), true, TraceFormat.DEFAULT, config);
    }

    private static FileTracer loadBizTracer(String bizName) {
        if (TextUtils.isEmpty(bizName)) {
            return sFileTracer;
        }
        // Each business name gets one tracer, built from a copy of the default tracer's config
        // with its own extension; a repeated name reuses the cached tracer.
        if (!sBizTracers.containsKey(bizName)) {
            FileTracerConfig config = new FileTracerConfig(sFileTracer.getConfig());
            config.setFileExt(buildFileExt(bizName));
            sBizTracers.put(bizName, new FileTracer(sLogConfig.getLogLevel(), true, TraceFormat.DEFAULT, config));
        }
        return sBizTracers.get(bizName);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quit discards messages still in the queue, so log records not yet handled are dropped.
        mWorkThread.quit();
    }

    private static class LogHandler extends Handler {
        LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages with any other code are ignored.
            if (msg.what == ADD_LOG) {
                addLog(msg.getData());
            }
        }
    }
}
