/*
 * Forwards statistics events to one process-wide ILogReporter held in a volatile static. Each call
 * reads that field once into a local, so a reporter cleared by another thread after the null check
 * is still non-null at the call.
 */
package com.kwai.video.ksrtckit.util;

/**
 * Hands the kit's statistics events to the installed reporter; without one they are dropped.
 */
public class KSRtcLogReporter {
  public interface ILogReporter {
    void logEvent(String actionName, String payload, boolean enableRealTimeReport);
  }

  private static volatile ILogReporter sReporter;

  public static void setLogReporter(ILogReporter reporter) {
    sReporter = reporter;
  }

  public static void logEvent(String actionName, String payload) {
    // The two-argument form never asks for real-time reporting.
    logEvent(actionName, payload, false);
  }

  public static void logEvent(String actionName, String payload, boolean enableRealTimeReport) {
    ILogReporter reporter = sReporter;
    if (reporter != null) {
      reporter.logEvent(actionName, payload, enableRealTimeReport);
    }
  }
}
