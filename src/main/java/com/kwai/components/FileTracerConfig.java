/*
 * Holds the settings a FileTracer reads: its thread name and priority, its flush thresholds and
 * its on-disk layout. It also converts between a time and its yyyy-MM-dd day folder name. Fields
 * are plain mutable values with no checks. The copy constructor gives a new config with every
 * field copied, sharing only the File and String references.
 */
package com.kwai.components;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Where and how a FileTracer writes: lines go to day folders (yyyy-MM-dd) under the root, in block
 * files "<n><fileExt>" of at most maxBlockSize bytes, at most maxBlockCount of them per day.
 */
public class FileTracerConfig {
  /**
   * Both folder-name helpers use this pattern with Locale.US, so names use ASCII digits whatever
   * the device locale.
   */
  private static final String DAY_PATTERN = "yyyy-MM-dd";

  private File rootFolder;
  private int maxBlockCount;
  /**
   * Bytes a block file may reach before writing moves to the next block; compared with
   * File.length.
   */
  private int maxBlockSize;
  /**
   * Queue size at which a trace call asks for an immediate flush.
   */
  private int flushBuffSize;
  private String threadName;
  /**
   * Milliseconds between periodic flushes.
   */
  private int flushInterval;
  private int priority;
  private String fileExt;
  /**
   * Milliseconds a day folder is kept after its day ends before it is deleted.
   */
  private long keepPeriod;

  public FileTracerConfig(File rootFolder, int maxBlockCount, int blockSize, int flushBuffSize,
                          String threadName, int flushInterval, int priority, String fileExt,
                          long keepPeriod) {
    this.rootFolder = rootFolder;
    this.maxBlockCount = maxBlockCount;
    this.maxBlockSize = blockSize;
    this.flushBuffSize = flushBuffSize;
    this.threadName = threadName;
    this.flushInterval = flushInterval;
    this.priority = priority;
    this.fileExt = fileExt;
    this.keepPeriod = keepPeriod;
  }

  public FileTracerConfig(FileTracerConfig other) {
    this(other.rootFolder, other.maxBlockCount, other.maxBlockSize, other.flushBuffSize,
        other.threadName, other.flushInterval, other.priority, other.fileExt, other.keepPeriod);
  }

  /** Start of the day a day folder stands for, or -1 when the name is not a day. */
  public static long getTimeFromFolder(File folder) {
    try {
      // A new SimpleDateFormat per call, because instances are not thread-safe. The result is
      // midnight of that day in the default time zone. parse throws only when the name does not
      // start with a date, so a date followed by extra text still parses.
      return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(folder.getName()).getTime();
    } catch (ParseException e) {
      return -1;
    }
  }

  static String getFolderName(long timeMillis) {
    // The day is taken in the device's default time zone.
    return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(timeMillis);
  }

  public File getRootFolder() {
    return rootFolder;
  }

  public int getMaxBlockCount() {
    return maxBlockCount;
  }

  public int getMaxBlockSize() {
    return maxBlockSize;
  }

  public void setMaxBlockSize(int maxBlockSize) {
    this.maxBlockSize = maxBlockSize;
  }

  public int getFlushBuffSize() {
    return flushBuffSize;
  }

  public void setFlushBuffSize(int flushBuffSize) {
    this.flushBuffSize = flushBuffSize;
  }

  public String getThreadName() {
    return threadName;
  }

  public int getFlushInterval() {
    return flushInterval;
  }

  public void setFlushInterval(int flushInterval) {
    this.flushInterval = flushInterval;
  }

  public int getPriority() {
    return priority;
  }

  public String getFileExt() {
    return fileExt;
  }

  public void setFileExt(String fileExt) {
    this.fileExt = fileExt;
  }

  public long getKeepPeriod() {
    return keepPeriod;
  }

  public void setKeepPeriod(long keepPeriod) {
    this.keepPeriod = keepPeriod;
  }
}
