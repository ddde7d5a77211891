package com.kwai.video.ksrtckit;

/**
 * One QoS report of the call, as handed to KSRtcKit.KSRtcStatsListener.
 */
public interface KSRtcStats {
  String getQosJson();

  KSRtcAudioStats getRtcAudioStats();

  KSRtcPerfStats getRtcPerfStats();
}
