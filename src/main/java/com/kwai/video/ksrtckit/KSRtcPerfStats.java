/*
 * The app's CPU usage and memory size in KB.
 */
package com.kwai.video.ksrtckit;

public interface KSRtcPerfStats {
  int getAppCpuUsage();

  long getAppMemSizeKB();
}
