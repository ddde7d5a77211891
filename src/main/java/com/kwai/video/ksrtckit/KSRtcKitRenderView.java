package com.kwai.video.ksrtckit;

import android.content.Context;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * View that shows one participant's video. The drawing itself is done by the native renderer; the
 * view keeps the last frame handed to it.
 */
public class KSRtcKitRenderView extends View {
  private final int option;
  private ByteBuffer lastFrame;
  private int frameWidth;
  private int frameHeight;
  private boolean released;

  public KSRtcKitRenderView(Context context, int option) {
    super(context);
    this.option = option;
  }

  public int getOption() {
    return option;
  }

  /** Returns false for no frame or after release. */
  public synchronized boolean inputRemoteMedia(ByteBuffer buffer, int width, int height, int rotation,
      int videoSourceType, int colorSpace) {
    if (buffer == null || released) {
      return false;
    }
    lastFrame = buffer;
    frameWidth = width;
    frameHeight = height;
    postInvalidate();
    return true;
  }

  public synchronized int getFrameWidth() {
    return frameWidth;
  }

  public synchronized int getFrameHeight() {
    return frameHeight;
  }

  public synchronized void release() {
    released = true;
    lastFrame = null;
  }
}
