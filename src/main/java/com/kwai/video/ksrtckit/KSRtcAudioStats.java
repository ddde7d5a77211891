/*
 * Audio bitrates and loss rate for received and sent audio.
 */
package com.kwai.video.ksrtckit;

public interface KSRtcAudioStats {
  int rxAudioBitrateKb();

  int rxAudioLossRate();

  int txAudioEncodeBitrateKb();

  int txAudioPushBitrateKb();
}
