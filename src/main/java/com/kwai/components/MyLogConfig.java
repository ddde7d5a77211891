/*
 * Holds the settings that `MyLog.init` reads to build its tracers; `MyLog`'s setters later change
 * it in place. The constructor checks the folder and tag with `MyAssert` only in debug mode, and
 * in release mode passes the tag through `Optional` with the fallback "empty". Most setters return
 * `this` so calls can be chained.
 */
package com.kwai.components;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.logger.utils.Optional;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.File;

public class MyLogConfig {

  private File logFileRootFolder;

  // bit mask: all levels enabled
  private int logLevel = 63;


  /**
   * 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which still fits in the `int` arithmetic before
   * widening to `long`.
   */
  private long fileKeepPeriod = 3 * 24 * 60 * 60 * 1000;// 3 Days

  private String fileExt = ".log";

  private int fileBlockSize = 1024 * 1024;// 1M log file

  private int maxFileBlockCount = 36;

  private int flushBuffSize = 4 * 1024;// 4K

  private int flushTimeThreshold = 15 * 1000;// 15 Seconds

  private boolean enableFileTracer = true;

  private boolean enableLogcatTracer = true;

  /**
   * Set only by the constructor; there is no setter, so it cannot change after construction.
   */
  private String logcatTAG;

  /**
   * @param logLevel 按位组合的日志级别
   */

  public MyLogConfig setLogLevel(int logLevel) {
    this.logLevel = logLevel;
    return this;
  }

  /**
   * if you do not want logcat, please use
   * {@link com.kwai.components.MyLogConfig#setEnableLogcatTracer(boolean)},
   * do not set the log level to 0.
   */
  public MyLogConfig(File logFileRootFolder, String logcatTAG) {
    // In release mode a null folder passes the constructor, but `MyLog.init` still rejects it.
    if (Azeroth.get().isDebugMode()) {
      MyAssert.forceAssert(logFileRootFolder != null, "WTF! logFileRootFolder is null");
    }
    if (Azeroth.get().isDebugMode()) {
      MyAssert.forceAssert(!TextUtils.isEmpty(logcatTAG), "WTF! logcatTAG is empty");
    } else {
      // In release mode a missing tag is given "empty" through `Optional`, so the logcat tracer
      // gets a value instead of the assert firing.
      logcatTAG = Optional.of(logcatTAG).or("empty");
    }
    this.logFileRootFolder = logFileRootFolder;
    this.logcatTAG = logcatTAG;
  }


  public int getFileBlockSize() {
    return fileBlockSize;
  }

  public String getFileExt() {
    return fileExt;
  }

  public long getFileKeepPeriod() {
    return fileKeepPeriod;
  }

  public int getFlushBuffSize() {
    return flushBuffSize;
  }

  public int getFlushTimeThreshold() {
    return flushTimeThreshold;
  }

  public File getLogFileRootFolder() {
    return logFileRootFolder;
  }

  public int getLogLevel() {
    return logLevel;
  }

  public String getLogcatTAG() {
    return logcatTAG;
  }

  public int getMaxFileBlockCount() {
    return maxFileBlockCount;
  }

  public boolean isEnableFileTracer() {
    return enableFileTracer;
  }

  public boolean isEnableLogcatTracer() {
    return enableLogcatTracer;
  }

  public MyLogConfig setEnableFileTracer(boolean enableFileTracer) {
    this.enableFileTracer = enableFileTracer;
    return this;
  }

  public MyLogConfig setEnableLogcatTracer(boolean enableLogcatTracer) {
    this.enableLogcatTracer = enableLogcatTracer;
    return this;
  }

  public MyLogConfig setFileBlockSize(int fileBlockSize) {
    this.fileBlockSize = fileBlockSize;
    return this;
  }

  public MyLogConfig setFileExt(String fileExt) {
    this.fileExt = fileExt;
    return this;
  }

  public MyLogConfig setFileKeepPeriod(long fileKeepPeriod) {
    this.fileKeepPeriod = fileKeepPeriod;
    return this;
  }

  /**
   * This setter and `setFlushTimeThreshold` return `void`, unlike the other setters, so neither
   * can be chained.
   */
  public void setFlushBuffSize(int flushBuffSize) {
    this.flushBuffSize = flushBuffSize;
  }

  public void setFlushTimeThreshold(int flushTimeThreshold) {
    this.flushTimeThreshold = flushTimeThreshold;
  }

  public MyLogConfig setMaxFileBlockCount(int maxFileBlockCount) {
    this.maxFileBlockCount = maxFileBlockCount;
    return this;
  }
}
