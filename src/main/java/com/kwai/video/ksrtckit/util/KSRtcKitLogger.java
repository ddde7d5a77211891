/*
 * Records the wall-clock times of a call's start and of its first decoded and first rendered video
 * frames, and counts the lines passed to logAryaLog. getLogJson turns them into a JSON string,
 * with each frame time given as an offset from the start. logCallStartTime must come first: the
 * first-frame methods do nothing while callStartTime is 0, and each keeps only its first call
 * after a start. Every method holds the object's lock, so events from several threads never
 * interleave with reset or getLogJson.
 */
package com.kwai.video.ksrtckit.util;

import com.kwai.video.ksrtckit.KSRtcKit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times of a call's first events, in ms since the call started, as the extraQos JSON of real-time
 * QoS reports. Each time is kept once per call; reset starts a new call.
 */
public class KSRtcKitLogger {
  private KSRtcKit.KSRtcLogListener logListener;
  private long callStartTime;
  private long firstDecodedTime;
  private long firstRenderedTime;
  /**
   * Not cleared by logCallStartTime, only by reset or release.
   */
  private int aryaLogLines;

  public KSRtcKitLogger(KSRtcKit.KSRtcLogListener logListener) {
    this.logListener = logListener;
  }

  public synchronized void reset() {
    callStartTime = 0;
    firstDecodedTime = 0;
    firstRenderedTime = 0;
    aryaLogLines = 0;
  }

  public synchronized void release() {
    reset();
    // After release, log() still writes to KSRtcLogUtils but no longer reaches a listener.
    logListener = null;
  }

  public synchronized void logAryaLog(String log) {
    aryaLogLines++;
  }

  public synchronized void logCallStartTime() {
    // Clears both frame times, so the frames of a new call are timed against the new start.
    callStartTime = System.currentTimeMillis();
    firstDecodedTime = 0;
    firstRenderedTime = 0;
    log("call start");
  }

  public synchronized void logFirstDecodedVideoFrameArrived() {
    if (firstDecodedTime == 0 && callStartTime > 0) {
      firstDecodedTime = System.currentTimeMillis();
      log("first decoded video frame");
    }
  }

  public synchronized void logFirstVideoFrameRendered() {
    if (firstRenderedTime == 0 && callStartTime > 0) {
      firstRenderedTime = System.currentTimeMillis();
      log("first video frame rendered");
    }
  }

  public synchronized String getLogJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("callStartTime", callStartTime);
      // Gives -1 until the event has happened; for example, a start at 1000 and a first decode at
      // 1350 give 350.
      json.put("firstDecodedVideoMs", firstDecodedTime == 0 ? -1 : firstDecodedTime - callStartTime);
      json.put("firstRenderedVideoMs", firstRenderedTime == 0 ? -1 : firstRenderedTime - callStartTime);
      json.put("aryaLogLines", aryaLogLines);
    } catch (JSONException ignored) {
    }
    return json.toString();
  }

  private void log(String event) {
    KSRtcLogUtils.i("KSRtcKitLogger", event);
    if (logListener != null) {
      logListener.onLog("KSRtcKitLogger: " + event);
    }
  }
}
