/*
 * A static logging facade. `init` validates a `MyLogConfig`, keeps it, and builds one file tracer
 * and one logcat tracer from it. Every log call then goes through `log()`, which sends the entry
 * to each tracer that the config currently enables. The static config and tracers are shared by
 * every method, so `init` must run before any logging or setter call; otherwise `checkInited`
 * throws. The `ps*`/`pe*` pairs time an action by an integer code, while the enable/disable level
 * switches are kept in `LogLevelControlManager` and work without `init`.
 */
package com.kwai.components;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import com.kwai.chat.components.mylogger.LogLevelControlManager;
import com.kwai.logger.utils.SysUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Declared abstract and holding only static members, so callers use it only through its static
 * methods.
 */
public abstract class MyLog {

  /**
   * Key under which every level switch below is stored in and read from `LogLevelControlManager`.
   */
  public static final String LOG_LEVEL_CONTROL_NAME = "log_control_global_mylog";

  /**
   * `START_TIMES` and `ACTION_NAMES` share keys from `psInLevel` and are removed together in
   * `peInLevel`; a start with no matching end stays in both maps.
   */
  private static final ConcurrentMap<Integer, Long> START_TIMES = new ConcurrentHashMap<Integer, Long>(32);
  private static final ConcurrentMap<Integer, String> ACTION_NAMES = new ConcurrentHashMap<Integer, String>(32);
  /**
   * `incrementAndGet` is used on a counter that starts at 1, so the first code handed out is 2.
   */
  private static AtomicInteger sCodeGenerator = new AtomicInteger(1);
  /**
   * Stays null until `init` succeeds; `checkInited` guards every method that reads it or the
   * tracers.
   */
  private static MyLogConfig sConfig;
  private static LogcatTracer sLogcatTracer;
  private static FileTracer sFileTracer;

  /**
   * Fails with a message that names the missing `init` call, instead of a bare null dereference
   * later on.
   */
  private static void checkInited() {
    if (sConfig == null) {
      throw new IllegalArgumentException("WTF! sConfig is null, please call init()");
    }
  }

  /**
   * Needs `init`, since the file tracer only exists after it.
   */
  public static void cleanAllNonRetentionLogs(final int[] retentionDays) {
    checkInited();
    sFileTracer.cleanAllNonRetentionDays(retentionDays);
  }

  /**
   * Levels passed to `log` are single bits (1 verbose, 2 debug, 4 info, 8 warn, 16 error), and an
   * empty tag stands in when none is given.
   */
  public static void d(String log) {
    log(2, "", log, null);
  }

  public static void d(String tag, String log) {
    log(2, tag, log, null);
  }

  public static void e(String log) {
    log(16, "", log, null);
  }

  public static void e(String tag, String log) {
    log(16, tag, log, null);
  }

  public static void e(String tag, String log, Throwable e) {
    log(16, tag, log, e);
  }

  /**
   * 打印限定一个异常详细信息
   */
  public static void e(String log, Throwable e) {
    log(16, "", log, e);
  }

  /**
   * 打印异常详细信息
   */
  public static void e(Throwable t) {
    // The message is empty, so the only content is the throwable's stack trace string.
    log(16, "", "", t);
  }

  /**
   * 是否打开debug级别日志输出
   */
  public static boolean enableDebugLog() {
    // These switches live under `LOG_LEVEL_CONTROL_NAME` and need no `init`; `log()` in this class
    // does not consult them.
    return LogLevelControlManager.enableDebugLog(LOG_LEVEL_CONTROL_NAME);
  }

  /**
   * 是否打开error级别日志输出
   */
  public static boolean enableErrorLog() {
    return LogLevelControlManager.enableErrorLog(LOG_LEVEL_CONTROL_NAME);
  }

  /**
   * 是否打开warn级别日志输出
   */
  public static boolean enableWarnLog() {
    return LogLevelControlManager.enableWarnLog(LOG_LEVEL_CONTROL_NAME);
  }

  public static int getLogLevel() {
    checkInited();
    return sConfig.getLogLevel();
  }

  @Deprecated
  public static void i(String log) {
    log(4, "", log, null);
  }

  @Deprecated
  public static void i(String tag, String log) {
    log(4, tag, log, null);
  }

  /**
   * Without a context, process encapsulation is off and the file suffix uses "main".
   */
  public static void init(final MyLogConfig config) {
    init(config, null, false);
  }

  public static void init(final MyLogConfig config,
                          Context context,
                          boolean encapsulateProcess) {
    // Every check runs before `sConfig` is assigned, so a rejected config leaves any earlier
    // initialisation in place.
    if (config == null) {
      throw new IllegalArgumentException("WTF！MyLogConfig is null");
    }
    if (config.getLogFileRootFolder() == null) {
      throw new IllegalArgumentException("WTF！MyLogConfig.getLogFileRootFolder() is null");
    }
    if (encapsulateProcess && context == null) {
      throw new IllegalArgumentException("WTF！context is null");

    }
    sConfig = config;
    checkInited();

    // The file suffix is "." plus the process name plus the extension: with encapsulation off and
    // the default ".log", that gives ".main.log". An empty prefix from `SysUtils` also falls back
    // to "main".
    String procName = "";
    if (encapsulateProcess) {
      procName = SysUtils.getPrefixFromCurrentProcessName(context);
    }
    if (TextUtils.isEmpty(procName)) {
      procName = "main";
    }

    FileTracerConfig fileTracerConfig = new FileTracerConfig(sConfig.getLogFileRootFolder(),
        sConfig.getMaxFileBlockCount(),
        sConfig.getFileBlockSize(),
        sConfig.getFlushBuffSize(),
        "MyLog.FileTracer",
        sConfig.getFlushTimeThreshold(),
        10,
        "." + procName + sConfig.getFileExt(),
        sConfig.getFileKeepPeriod());
    // Both tracers start with the same level mask from the config; `setLogLevel` keeps them in
    // step afterwards.
    sFileTracer = new FileTracer(sConfig.getLogLevel(), sConfig.isEnableFileTracer(), TraceFormat.DEFAULT, fileTracerConfig);
    sLogcatTracer = new LogcatTracer(sConfig.getLogLevel(), sConfig.isEnableLogcatTracer(), sConfig.getLogcatTAG());

    // The root folder and its parents are created when missing, after the tracers have been built.
    if (!sConfig.getLogFileRootFolder().exists()) {
      sConfig.getLogFileRootFolder().mkdirs();
    }
  }

  public static boolean isEnableFileTracer() {
    checkInited();
    return sConfig.isEnableFileTracer();
  }

  public static boolean isEnableLogcatTracer() {
    checkInited();
    return sConfig.isEnableLogcatTracer();
  }

  /**
   * The enable flags are read from `sConfig` on every call, so the `setEnable*` methods act at
   * once. Each tracer gets its own timestamp and its own stack string, which is empty when `e` is
   * null.
   */
  static void log(final int level, final String tag, final String msg, final Throwable e) {
    checkInited();
    if (sConfig.isEnableLogcatTracer()) {
      sLogcatTracer.trace(level, Thread.currentThread(), System.currentTimeMillis(),
          tag, msg, Log.getStackTraceString(e));
    }
    if (sConfig.isEnableFileTracer()) {
      sFileTracer.trace(level, Thread.currentThread(), System.currentTimeMillis(),
          tag, msg, Log.getStackTraceString(e));
    }
  }

  // Begin time consuming analysis

  static void peInLevel(final int level, final Integer code) {
    // An unknown or already-ended code is ignored, so calling an end method twice logs only once.
    if (!START_TIMES.containsKey(code)) {
      return;
    }
    long start = START_TIMES.remove(code);
    final String actionName = ACTION_NAMES.remove(code);
    // Example: if `psd("load")` runs at 1000 ms and `ped` at 1250 ms, the log shows "load ends in
    // 250 ms" under the tag "perf".
    log(level, "perf", actionName + " ends in " + (System.currentTimeMillis() - start) + " ms", null);
  }

  public static void ped(final Integer code) {
    peInLevel(2, code);
  }

  @Deprecated
  public static void pei(final Integer code) {
    peInLevel(4, code);
  }

  @Deprecated
  public static void pev(final Integer code) {
    peInLevel(1, code);
  }

  public static void pew(final Integer code) {
    peInLevel(8, code);
  }

  /**
   * Logs at debug level: the message, then the current thread's id and name, then the stack of a
   * new `Throwable`, whose top frame is this method.
   */
  public static void printCallStack(final String message) {
    StringWriter writer = new StringWriter();
    PrintWriter pw = new PrintWriter(writer);
    pw.println(message);
    pw.println(String.format("Current thread id (%s); thread name (%s)", Thread.currentThread().getId(),
        Thread.currentThread().getName()));
    new Throwable("Call stack").printStackTrace(pw);
    d(writer.toString());
  }

  /**
   * Only one pid is queried, so index 0 is the sole result; the figures are PSS values from
   * `Debug.MemoryInfo`.
   */
  public static void printHeapInfo(Context context, String log) {
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    Debug.MemoryInfo[] memInfo = activityManager
        .getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
    d("---------Heap Info---------" + log + " total:" + memInfo[0].getTotalPss()
        + ", managed:" + memInfo[0].dalvikPss + ", native:" + memInfo[0].nativePss);
  }

  /**
   * Calls `Debug.dumpReferenceTables` by reflection on a new `Debug` instance; any exception is
   * swallowed, which makes the call a silent no-op when it fails.
   */
  public static void printReferenceTables() {
    // 打印GlobalReferenceTable and LocalReferenceTable
    try {
      Class<?> cls = Class.forName("android.os.Debug");
      Method method = cls.getDeclaredMethod("dumpReferenceTables");
      Constructor<?> ctor = cls.getDeclaredConstructor();
      ctor.setAccessible(true);
      method.invoke(ctor.newInstance());
    } catch (Exception ignore) {
    }

  }

  /**
   * Returns the code that the caller must pass to an end method; the start and end levels are
   * chosen independently.
   */
  static Integer psInLevel(final int level, final String name) {
    Integer biggestID = sCodeGenerator.incrementAndGet();
    START_TIMES.put(biggestID, System.currentTimeMillis());
    ACTION_NAMES.put(biggestID, name);
    log(level, "perf", name + " starts", null);
    return biggestID;
  }

  public static Integer psd(String name) {
    return psInLevel(2, name);
  }

  @Deprecated
  public static Integer psi(String name) {
    return psInLevel(4, name);
  }

  @Deprecated
  public static Integer psv(String name) {
    return psInLevel(1, name);
  }

  public static Integer psw(String name) {
    return psInLevel(8, name);
  }

  /**
   * 设置是否打开debug级别日志输出
   */
  public static void setEnableDebugLog(boolean enableDebugLog) {
    LogLevelControlManager.setEnableDebugLog(LOG_LEVEL_CONTROL_NAME, enableDebugLog);
  }

  /**
   * 设置是否打开error级别日志输出
   */
  public static void setEnableErrorLog(boolean enableErrorLog) {
    LogLevelControlManager.setEnableErrorLog(LOG_LEVEL_CONTROL_NAME, enableErrorLog);
  }

  /**
   * The config is updated first and then pushed into the tracer, so the flag `log()` checks and
   * the tracer's own state agree.
   */
  public static void setEnableFileTracer(boolean enableFileTracer) {
    checkInited();
    sConfig.setEnableFileTracer(enableFileTracer);
    sFileTracer.setEnabled(sConfig.isEnableFileTracer());
  }

  public static void setEnableLogcatTracer(boolean enableLogcatTracer) {
    checkInited();
    sConfig.setEnableLogcatTracer(enableLogcatTracer);
    sLogcatTracer.setEnabled(sConfig.isEnableLogcatTracer());
  }

  /**
   * 设置是否打开warn级别日志输出
   */
  public static void setEnableWarnLog(boolean enableWarnLog) {
    LogLevelControlManager.setEnableWarnLog(LOG_LEVEL_CONTROL_NAME, enableWarnLog);
  }

  /**
   * The three file-tracer setters below record the value in the config and forward it to the file
   * tracer only.
   */
  public static void setFileKeepPeriod(final long milliSeconds) {
    checkInited();
    sConfig.setFileKeepPeriod(milliSeconds);
    sFileTracer.setFileKeepPeriod(milliSeconds);
  }

  public static void setFlushBuffSize(final int size) {
    checkInited();
    sConfig.setFlushBuffSize(size);
    sFileTracer.setMaxBufferSize(size);
  }

  public static void setFlushTimeThreshold(final int ms) {
    checkInited();
    sConfig.setFlushTimeThreshold(ms);
    sFileTracer.setFlushInterval(ms);
  }

  /**
   * The new mask goes to both tracers; for example, 24 (8 | 16) keeps only warn and error.
   */
  public static void setLogLevel(final int logLevel) {
    checkInited();
    sConfig.setLogLevel(logLevel);
    sFileTracer.setTraceLevel(sConfig.getLogLevel());
    sLogcatTracer.setTraceLevel(sConfig.getLogLevel());
  }

  /**
   * 打印发生异常情况的位置栈
   */
  public static void traceError(String log) {
    traceError(null, log, null);
  }

  public static void traceError(String tag, String log) {
    traceError(tag, log, null);
  }

  /**
   * Always logs at error level. The tag "net" becomes "[TRACE_ERROR][net]", and a null or empty
   * tag becomes "[TRACE_ERROR]".
   */
  public static void traceError(String tag, String log, Throwable e) {
    if (!TextUtils.isEmpty(tag)) {
      log(16, "[TRACE_ERROR][" + tag + "]", log, e);
    } else {
      log(16, "[TRACE_ERROR]", log, e);
    }
  }

  public static void traceError(String tag, Throwable e) {
    traceError(tag, "", e);
  }

  public static void traceError(Throwable e) {
    traceError(null, "", e);
  }

  @Deprecated
  public static void v(String log) {
    log(1, "", log, null);
  }

  @Deprecated
  public static void v(String tag, String log) {
    log(1, tag, log, null);
  }

  @Deprecated
  public static void v(String tag, Object[] objs) {
    // The array elements are joined with commas into a single message.
    log(1, tag, TextUtils.join(",", objs), null);
  }

  @Deprecated
  public static void v(Object[] objs) {
    log(1, "", TextUtils.join(",", objs), null);
  }

  public static void w(String log) {
    log(8, "", log, null);
  }

  public static void w(String tag, String log) {
    log(8, tag, log, null);
  }
}
