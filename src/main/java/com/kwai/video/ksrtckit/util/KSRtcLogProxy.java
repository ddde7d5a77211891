package com.kwai.video.ksrtckit.util;

/**
 * Where the kit's own log lines go instead of logcat, once set with KSRtcLogUtils.setLogProxy.
 */
public interface KSRtcLogProxy {
  void d(String tag, String log);

  void e(String tag, String log);

  void i(String tag, String log);

  void w(String tag, String log);
}
