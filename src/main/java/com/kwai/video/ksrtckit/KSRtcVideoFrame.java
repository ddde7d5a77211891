package com.kwai.video.ksrtckit;

import java.nio.ByteBuffer;

/**
 * A decoded video frame in CPU memory.
 */
public interface KSRtcVideoFrame {
  ByteBuffer getVideoCpuData();

  int getWidth();

  int getHeight();

  int getVideoFrameFormat();

  int getColorSpace();
}
