package com.kwai.components;

import android.text.TextUtils;
import android.util.Log;

/**
 * Mirrors trace lines to logcat under one tag; the line's own tag leads the message.
 */
public class LogcatTracer {
  private final String mLogcatTag;
  private volatile int mTraceLevel;
  private volatile boolean mEnabled;

  public LogcatTracer(int level, boolean enabled, String logcatTag) {
    mTraceLevel = level;
    mEnabled = enabled;
    mLogcatTag = logcatTag;
  }

  public void trace(int level, Thread thread, long time, String tag, String msg, String args) {
    if (!mEnabled || (level & mTraceLevel) == 0) {
      return;
    }
    StringBuilder sb = new StringBuilder();
    if (!TextUtils.isEmpty(tag)) {
      sb.append('[').append(tag).append("] ");
    }
    sb.append(msg);
    if (!TextUtils.isEmpty(args)) {
      sb.append('\n').append(args);
    }
    Log.println(priorityOf(level), mLogcatTag, sb.toString());
  }

  /** The logcat priority of a level bit: 1 V, 2 D, 4 I, 8 W, 16 E, 32 A. */
  static int priorityOf(int level) {
    switch (level) {
      case 1:
        return Log.VERBOSE;
      case 4:
        return Log.INFO;
      case 8:
        return Log.WARN;
      case 16:
        return Log.ERROR;
      case 32:
        return Log.ASSERT;
      default:
        return Log.DEBUG;
    }
  }

  public void setEnabled(boolean enabled) {
    mEnabled = enabled;
  }

  public void setTraceLevel(int level) {
    mTraceLevel = level;
  }
}
