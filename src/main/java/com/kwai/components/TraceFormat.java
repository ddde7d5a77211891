/*
 * Turns one log event into a text line: level letter, local time with milliseconds, pid, thread
 * name and id, optional tag, message, and an optional arguments block. The `Thread` overload pulls
 * out the name and id, then calls the string overload, which builds the line in the per-thread
 * builder from `StringBuilderHolder`. `DEFAULT` is a shared instance; the class keeps no instance
 * state.
 */
package com.kwai.components;

import android.text.TextUtils;
import android.text.format.Time;

public class TraceFormat {
  public static final String NOT_AVALIBLE = "N/A";
  public static final String STR_ASSERT = "A";
  public static final String STR_DEBUG = "D";
  public static final String STR_ERROR = "E";
  public static final String STR_INFO = "I";
  public static final String STR_UNKNOWN = "-";
  public static final String STR_VERBOSE = "V";
  public static final String STR_WARN = "W";

  public static final String TRACE_TIME_FORMAT = "%Y-%m-%d %H:%M:%S";


  public static final TraceFormat DEFAULT = new TraceFormat();


  /**
   * Appends a seconds-resolution local time, then milliseconds padded to three digits: a remainder
   * of 5 gives ".005", 42 gives ".042" and 123 gives ".123". It returns the whole builder's text,
   * not just the time.
   */
  public static String appendTraceTimeFormatString(final StringBuilder sb, final long timeInMillis) {

    long ms = timeInMillis % 1000;
    Time t = new Time();
    t.set(timeInMillis);
    sb.append(t.format(TRACE_TIME_FORMAT));
    sb.append('.');
    if (ms < 10L) {
      sb.append("00");
    } else if (ms < 100L) {
      sb.append('0');
    }
    sb.append(ms);
    return sb.toString();

  }

  // 级别按位取值：1 V, 2 D, 4 I, 8 W, 16 E, 32 A
  public static final String getLevelPrefix(int level) {
    // Only single-bit levels have a letter; a combined mask such as 3 returns "-".
    switch (level) {
      case 1:
        return STR_VERBOSE;
      case 2:
        return STR_DEBUG;
      case 4:
        return STR_INFO;
      case 8:
        return STR_WARN;
      case 16:
        return STR_ERROR;
      case 32:
        return STR_ASSERT;
      default:
        return STR_UNKNOWN;
    }
  }

  public static String getTraceTimeFormatString(final long timeInMillis) {
    // A fresh builder is used so this call does not clear the per-thread one that `formatTrace`
    // may be filling.
    return appendTraceTimeFormatString(new StringBuilder(32), timeInMillis);
  }

  public String formatTrace(final int lvl,
                            final String thdName,
                            final long thdId,
                            final long millis,
                            final String tag,
                            final String msg,
                            final String args) {

    try {

      // The per-thread builder is emptied here, and the `String` returned by
      // `appendTraceTimeFormatString` is not needed.
      final StringBuilder sb = StringBuilderHolder.getLocal();

      sb.append(getLevelPrefix(lvl));
      sb.append('/');
      // 时间
      appendTraceTimeFormatString(sb, millis);
      sb.append(' ');


      sb.append("[");
      sb.append(android.os.Process.myPid());
      sb.append("]");


      sb.append('[');
      // 线程
      if (TextUtils.isEmpty(thdName)) {
        sb.append(NOT_AVALIBLE);
      } else {
        sb.append(thdName);
        sb.append(":");
        sb.append(thdId);
      }
      // The tag bracket is added only for a non-empty tag, e.g. "E/… [1234][main:1][net] msg".
      if (TextUtils.isEmpty(tag)) {
        sb.append(']');
        // msg
        sb.append(' ');
        sb.append(msg);
        // \n
        sb.append('\n');

      } else {
        sb.append(']');
        sb.append('[');
        sb.append(tag);
        sb.append(']');
        // msg
        sb.append(' ');
        sb.append(msg);
        // \n
        sb.append('\n');
      }

      // `MyLog` passes the throwable's stack string here, which is empty when there is none, so
      // the block is left out.
      if (!TextUtils.isEmpty(args)) {
        // args
        sb.append("****Log Arguments : \n");
        sb.append(args);
        // \n
        sb.append('\n');
      }

      return sb.toString();
    } catch (OutOfMemoryError e) {
      // On `OutOfMemoryError` an empty line is returned instead of the error propagating.
      return "";
    }
  }

  public String formatTrace(final int lvl,
                            final Thread thd,
                            final long millis,
                            final String tag,
                            final String msg,
                            final String args) {

    // A null thread yields a null name, which prints "N/A"; the id -1 is then not printed.
    final String thdName = (thd != null) ? (thd.getName()) : (null);
    final long thdId = (thd != null) ? (thd.getId()) : (-1);

    return this.formatTrace(lvl, thdName, thdId, millis, tag, msg, args);
  }

}
