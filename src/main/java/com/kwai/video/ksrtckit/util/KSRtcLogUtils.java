/*
 * Sends the kit's log lines to the installed KSRtcLogProxy, or to logcat when none is set. Each
 * level method reads the volatile proxy once into a local, so clearing it from another thread
 * cannot leave a null in use.
 */
package com.kwai.video.ksrtckit.util;

import android.util.Log;

/**
 * The kit's logging: to the installed proxy, else to logcat.
 */
public class KSRtcLogUtils {
  private static final String TAG = "KSRtcKit";
  private static volatile KSRtcLogProxy sProxy;

  public static void setLogProxy(KSRtcLogProxy proxy) {
    sProxy = proxy;
  }

  /**
   * Uses the fixed "KSRtcKit" tag at info level.
   */
  public static void log(String msg) {
    i(TAG, msg);
  }

  public static void d(String tag, String msg) {
    KSRtcLogProxy proxy = sProxy;
    if (proxy != null) {
      proxy.d(tag, msg);
    } else {
      // String.valueOf turns a null message into the text "null" before it reaches logcat.
      Log.d(tag, String.valueOf(msg));
    }
  }

  public static void i(String tag, String msg) {
    KSRtcLogProxy proxy = sProxy;
    if (proxy != null) {
      proxy.i(tag, msg);
    } else {
      Log.i(tag, String.valueOf(msg));
    }
  }

  public static void w(String tag, String msg) {
    KSRtcLogProxy proxy = sProxy;
    if (proxy != null) {
      proxy.w(tag, msg);
    } else {
      Log.w(tag, String.valueOf(msg));
    }
  }

  public static void e(String tag, String msg) {
    KSRtcLogProxy proxy = sProxy;
    if (proxy != null) {
      proxy.e(tag, msg);
    } else {
      Log.e(tag, String.valueOf(msg));
    }
  }
}
