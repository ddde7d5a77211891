/*
 * Static front end of the logger. Callers log through d/i/w/e or through a LogInfo from of(), and
 * every entry becomes a LogInfo handed to LogPoet. init must run first: it stores the application
 * context and config, feeds BaseConfigurator's pushed tasks into LogDispatcher, and sets up MyLog
 * and the API service. The private synchronized upload runs LogFileUploadTransfer.doUpload on
 * Async and reposts its callbacks to the main thread through mHanlder. Dispatcher tasks reach
 * uploadTask, while uploadAction throttles requests using sLastUploadLogTime.
 */
package com.kwai.logger;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.kwai.components.MyLog;
import com.kwai.components.MyLogConfig;
import com.kwai.components.StringBuilderHolder;
import com.kwai.logger.http.LogTaskManager;
import com.kwai.logger.http.ObiwanApiService;
import com.kwai.logger.internal.LogDispatcher;
import com.kwai.logger.internal.LogPoet;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.upload.LogFileUploadTransfer;
import com.kwai.logger.upload.UploadRequestParams;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.LogConfigUtils;
import com.kwai.logger.utils.NetworkUtils;
import com.kwai.logger.utils.PreConditions;
import com.kwai.logger.utils.SharedPreferencesUtil;
import com.kwai.logger.utils.SysUtils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.concurrent.Future;

import org.json.JSONException;

public final class KwaiLog {

  private static final String TAG = "KwaiLog";

  public static final String ACTION_UPLOAD_LOG = "uploadlog";
  public static final String ACTION_UPLOAD_USER_LOG = "upload_user_log";

  private static KwaiLogConfig sKwaiLogConfig;
  private static Context sContext;
  private static MyLogConfig sLogConfig;

  /**
   * Starts at -1, so the first uploadAction sees an elapsed time larger than any realistic
   * interval and is let through.
   */
  private static volatile long sLastUploadLogTime = -1L;

  /**
   * Ten minutes in milliseconds (600,000). It replaces the configured interval in debug mode.
   */
  private static final long UPLOAD_INTERVAL = 10 * 60 * 1000L;

  private static final int MSG_PROCESS = 1;
  private static final int MSG_SUCCESS = 2;
  private static final int MSG_FAILURE = 3;

  /**
   * Bound to the main looper, so every Runnable posted by the notify helpers, and every message
   * handled here, reaches the listener on the main thread.
   */
  private static Handler mHanlder =
      new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case MSG_PROCESS:

              break;

            case MSG_SUCCESS:

              break;
            // Expects the listener in obj and the error code in arg1. The message passed on is
            // empty.
            case MSG_FAILURE:
              KwaiUploadListener listener = (KwaiUploadListener) msg.obj;
              if (listener != null) {
                listener.onFailure(msg.arg1, "");
              }
              break;
          }
        }
      };
      /**
       * Holds the most recent upload job; upload refuses a new one while this one is neither done
       * nor cancelled.
       */
      private static volatile Future<?> mFuture;

  private KwaiLog() {}

  /**
   * Java prefers this non-varargs overload when a Throwable is passed, so e(tag, msg, cause) keeps
   * the exception in mThrowable rather than in mArguments.
   */
  private static void addLog(int level, String tag, String msg, Throwable cause) {
    LogInfo info = new LogInfo(level, tag, msg);
    info.mThrowable = cause;
    LogPoet.addLog(info);
  }

  private static void addLog(int level, String tag, String msg, Object... obj) {
    LogInfo info = new LogInfo(level, tag, msg);
    info.mArguments = obj;
    LogPoet.addLog(info);
  }

  private static void addLog(LogInfo logInfo) {
    LogPoet.addLog(logInfo);
  }

  /**
   * Returns true only after init has stored both the config and the context.
   */
  private static boolean checkInited() {

    PreConditions.checkNotNull(sKwaiLogConfig, "please call init()");
    PreConditions.checkNotNull(sContext, "please call init()");

    return sKwaiLogConfig != null && sContext != null;
  }

  public static void cleanLog() {
    MyLog.cleanAllNonRetentionLogs(new int[]{0});
  }

  /**
   * Levels map as d=2, i=4, w=8 and e=16, the same values that LogInfo's own d/i/w/e set.
   */
  public static void d(String tag, String msg, Object... obj) {
    addLog(2, tag, msg, obj);
  }

  public static void e(String tag, String msg, Throwable cause) {
    addLog(16, tag, msg, cause);
  }

  public static void e(String tag, String msg, Object... obj) {
    addLog(16, tag, msg, obj);
  }

  /**
   * Debug mode forces the fixed ten-minute interval. Otherwise the configured value in
   * milliseconds is used; with its default of 0, any elapsed millisecond is enough.
   */
  private static long getUploadInterval() {
    return Azeroth.get().isDebugMode() ? UPLOAD_INTERVAL : sKwaiLogConfig.getUploadInterval();
  }

  public static void i(String tag, String msg, Object... obj) {
    addLog(4, tag, msg, obj);
  }

  public static void init(@NonNull Context context, @NonNull KwaiLogConfig config) {
    PreConditions.checkNotNull(config, "config should not be null!");
    PreConditions.checkNotNull(context, "context should not be null!");
    // Returns quietly if either argument is null, leaving sContext and sKwaiLogConfig unset.
    if (config == null || context == null) {
      return;
    }
    Azeroth.get().getUpgradeChecker().register("obiwan", "2.0.10");
    BaseConfigurator.init(LogDispatcher.get()::appendTask);
    // The application context is kept rather than the caller's. Both fields are set before
    // LogPoet.init receives them.
    sContext = context.getApplicationContext();
    sKwaiLogConfig = config;
    LogPoet.init(sContext,sKwaiLogConfig);
    // Each task the dispatcher delivers to this listener is uploaded through uploadTask.
    LogDispatcher.get().registerListener(task -> {
      uploadTask(task);
    });

    sLogConfig =
        LogConfigUtils.create(
                config.getFileRootFolder(), sKwaiLogConfig.getAppName(), config.getLogLevel())
            .build();
    if (!sLogConfig.getLogFileRootFolder().exists()) {
      sLogConfig.getLogFileRootFolder().mkdirs();
    }

    MyLogConfig myLogConfig =
        LogConfigUtils.create(
                sKwaiLogConfig.getFileRootFolder(),
                sKwaiLogConfig.getAppName(),
                sKwaiLogConfig.getLogLevel())
            .build();
    // 63 equals KwaiLogConfig.LogLevle.ALL (0x3F), so this MyLog config uses that level whatever
    // the configured one is. The keep period turns days into milliseconds, e.g. 3 days =
    // 259,200,000 ms.
    myLogConfig.setLogLevel(63);
    myLogConfig.setFileKeepPeriod(sKwaiLogConfig.getMaxDay() * 24 * 60 * 60 * 1000L);
    myLogConfig.setMaxFileBlockCount(sKwaiLogConfig.getFileBlockCount());
    myLogConfig.setFileBlockSize(sKwaiLogConfig.getFileBlockSize());
    MyLog.init(myLogConfig);
    // testEnv is passed as a method reference rather than evaluated here.
    ObiwanApiService.get().init(sKwaiLogConfig.getKpn(), sKwaiLogConfig.getSid(), sKwaiLogConfig::testEnv);

  }

  private static void listenerNetwork() {
    sContext.registerReceiver(
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {

            // A stored KEY_NEED_UPLOAD_LOG of 0, which is also the default when the key is absent,
            // makes every connectivity change a no-op.
            if (SharedPreferencesUtil.getInt(
                    sContext, "KEY_NEED_UPLOAD_LOG", 0)
                == 0) {
              return;
            }

            if (NetworkUtils.networkAvailable(context)) {
              retryUpload();
            }
          }
        },
        new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
  }

  /**
   * Each notify helper drops a null listener and posts the callback to mHanlder, so listener code
   * does not run on the worker thread.
   */
  private static void notifyUploadFailure(KwaiUploadListener listener, int code, String msg) {
    if (listener == null) {
      return;
    }
    mHanlder.post(() -> listener.onFailure(code, msg));
  }

  private static void notifyUploadProcess(
      KwaiUploadListener listener, long total, long curTotal) {
    if (listener != null) {
      mHanlder.post(() -> listener.onProgress(total, curTotal));
    }
  }

  private static void notifyUploadSuccess(KwaiUploadListener listener) {
    if (listener != null) {
      mHanlder.post(() -> listener.onSuccess());
    }
  }

  /**
   * Returns a LogInfo tagged with bizName for chaining. For example, KwaiLog.of("pay").i(tag, msg)
   * logs at level 4 with log_business_name "pay" in its bundle.
   */
  public static LogInfo of(@NonNull String bizName) {
    return new LogInfo().setBizName(bizName);
  }

  /**
   * Replays the stored KEY_FAILED_UPLOAD_INFO (empty if absent) as extra info for the current uid.
   * The uid check then compares the current uid with itself, so the time throttle is what can stop
   * it.
   */
  private static void retryUpload() {
    String info =
        SharedPreferencesUtil.getString(
            sContext, "KEY_FAILED_UPLOAD_INFO", "");
    uploadAction(sKwaiLogConfig.getUid(), info);
  }

  @Deprecated
  public static void setForgroundState(boolean isForgroundState) {
  }

  @SuppressLint("CheckResult")
  public static void upload(@Nullable String extraInfo, KwaiUploadListener listener) {

    // The task id is fetched asynchronously. If fetching fails, the listener gets REQUEST_UPLOAD.
    LogTaskManager.prepareTaskId(
            sKwaiLogConfig.getDid(), sKwaiLogConfig.getUid(), sKwaiLogConfig.getToken())
        .subscribe(
            taskId -> {
              MyLog.d("prepare task success:" + taskId);
              upload(taskId, extraInfo, listener);
            },
            error -> {
              MyLog.e("prepare task id fail:", error);
              notifyUploadFailure(listener, KwaiLogConstant.Error.REQUEST_UPLOAD.getErrCode(),
                  KwaiLogConstant.Error.REQUEST_UPLOAD.getErrMsg());
            });
  }

  /**
   * Synchronized so that checking the running job and assigning mFuture happen atomically across
   * callers.
   */
  private static synchronized void upload(
          String taskId, String extraInfo, KwaiUploadListener listener) {
    if (mFuture != null && !mFuture.isCancelled() && !mFuture.isDone()) {
      // This rejection calls the listener directly on the caller's thread, unlike the other
      // results, which are posted to the main thread.
      if (listener != null) {
        listener.onFailure(
            KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
            KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
      }
      return;
    }
    if (checkInited()) {
      // The params are built inside the job, so uid, token, did and the other identity values are
      // read from KwaiLogConfig when the job runs, not when upload is called.
      mFuture = Async.submit(new Runnable() {

        @NonNull
        private UploadRequestParams getUploadRequestParams() throws JSONException {
          UploadRequestParams params = new UploadRequestParams();
          params.mAppId = sKwaiLogConfig.getAppId();
          params.mUid = sKwaiLogConfig.getUid();
          params.mFileFolder = sKwaiLogConfig.getFileRootFolder();
          params.mSid = sKwaiLogConfig.getSid();
          params.mToken = sKwaiLogConfig.getToken();
          params.mDid = sKwaiLogConfig.getDid();
          params.mSys = SysUtils.getSys();
          params.mDeviceMod = SysUtils.getDeviceMod();
          params.mAppVersion = SysUtils.getAppVersion(sContext);
          params.mTaskId = taskId;
          params.mExtraInfo = extraInfo;
          return params;
        }

        @Override
        public void run() {
          try {
            LogFileUploadTransfer.doUpload(
                    sContext,
                    getUploadRequestParams(),
                    new KwaiUploadListener() {
                      @Override
                      public void onFailure(int code, String msg) {

                        notifyUploadFailure(listener, code, msg);
                      }

                      @Override
                      public void onProgress(long total, long curTotal) {
                        notifyUploadProcess(listener, total, curTotal);
                      }

                      @Override
                      public void onSuccess() {
                        notifyUploadSuccess(listener);
                      }
                    });
          } catch (JSONException e) {

            // A JSONException while building the params is only logged at level 16; the listener
            // gets no callback in this case.
            addLog(16, "updaload", Log.getStackTraceString(e));
          }
        }
      });
    } else {
      notifyUploadFailure(
          listener,
          KwaiLogConstant.Error.NOT_INIT.getErrCode(),
          KwaiLogConstant.Error.NOT_INIT.getErrMsg());
    }
  }

  private static void uploadAction(String uid, String info) {
    // An action addressed to another uid is logged and dropped.
    if (!TextUtils.equals(uid, sKwaiLogConfig.getUid())) {
      e(TAG, " upload action with " + uid + "diverged from " + sKwaiLogConfig.getUid());
      return;
    }

    // Example in debug mode: a previous upload at t and a request at t+5 min gives 300,000 ms,
    // which is not above 600,000, so it is refused; at t+11 min it proceeds. The timestamp is
    // recorded after upload is called, even when that call is itself rejected as already running.
    if ((System.currentTimeMillis() - sLastUploadLogTime) > getUploadInterval()) {
      upload("", info, new KwaiUploadLogListener());
      sLastUploadLogTime = System.currentTimeMillis();

      e(TAG, " onUploadLog " + uid);
    } else {
      e(TAG, " onUploadLog but cancel ,upload time is litter then 30 min");
    }
  }

  private static void uploadTask(@NonNull ObiwanConfig.Task task) {
    KwaiLog.d(TAG, "upload taks:" + task.taskId);
    // The dispatcher's timer stays paused while this upload runs and restarts on success or
    // failure. A FREQUENCE_EXCEED rejection also arrives as a failure and restarts it.
    LogDispatcher.get().pauseTimer();
    upload(task.taskId, task.extraInfo, new KwaiUploadLogListener() {
      @Override
      public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
        LogDispatcher.get().startTimer();
      }

      @Override
      public void onSuccess() {
        super.onSuccess();
        LogDispatcher.get().startTimer();
      }
    });
  }

  public static void w(String tag, String msg, Object... obj) {
    addLog(8, tag, msg, obj);
  }

  public static class LogInfo {

    LogInfo() {}

    public LogInfo(int level, String tag, String msg) {
      this();

      mLevel = level;
      mMessage = TextUtils.emptyIfNull(msg);
      mTag = TextUtils.emptyIfNull(tag);
    }

    /**
     * With one argument the result is its string, or "null". With several, null items are skipped
     * and the rest are comma-joined, e.g. ("a", null, 3) gives "a,3". A null array gives an empty
     * string.
     */
    private static String getMessage(Object... obj) {
      String msg = "";
      if (obj != null) {
        if (obj.length == 1) {

          msg = getString(obj[0]);

        } else {
          StringBuilder buider = StringBuilderHolder.getLocal();

          for (Object item : obj) {
            if (item != null) {
              if (buider.length() > 0) {
                buider.append(",");
              }
              buider.append(getString(item));
            }
          }
          msg = buider.toString();
        }
      }
      return msg;
    }

    private static String getString(Object item) {
      return item == null ? "null" : item.toString();
    }

    /**
     * Stamped when the LogInfo is built, not when it is submitted.
     */
    public final long mCreateTime = System.currentTimeMillis();

    private Object[] mArguments;
    String mBizName;
    public int mLevel;
    public String mMessage;
    public String mTag;
    public Throwable mThrowable;

    /**
     * Unlike the constructor, these level setters keep tag and msg as given, null included, and
     * submit this same instance to LogPoet.
     */
    public void d(String tag, String msg, Object... obj) {
      mLevel = 2;
      mMessage = msg;
      mTag = tag;
      mArguments = obj;
      addLog(this);
    }

    public void e(String tag, String msg, Throwable cause) {
      mLevel = 16;
      mMessage = msg;
      mTag = tag;
      mThrowable = cause;
      addLog(this);
    }

    public void e(String tag, String msg, Object... obj) {
      mLevel = 16;
      mMessage = msg;
      mTag = tag;
      mArguments = obj;
      addLog(this);
    }

    /**
     * Once mThrowable is set, the arguments are ignored and the stack trace is returned instead.
     */
    public String getArguments() {
      if (mThrowable == null) {
        return getMessage(mArguments);
      } else {
        return Log.getStackTraceString(mThrowable);
      }
    }

    public void i(String tag, String msg, Object... obj) {
      mLevel = 4;
      mMessage = msg;
      mTag = tag;
      mArguments = obj;
      addLog(this);
    }

    LogInfo setBizName(String bizName) {
      mBizName = bizName;

      return this;
    }

    /**
     * The tag is stored under the key "LogService", and the business arguments are rendered by
     * getArguments at the moment the bundle is built.
     */
    public Bundle toBundle() {
      Bundle data = new Bundle();
      data.putInt("level", mLevel);
      data.putString("LogService", mTag);
      data.putString("msg", mMessage);
      data.putString("log_business_name", mBizName);
      data.putString("log_business_arguments", getArguments());
      return data;
    }

    public void w(String tag, String msg, Object... obj) {
      mLevel = 8;
      mMessage = msg;
      mTag = tag;
      mArguments = obj;
      addLog(this);
    }
  }
}
