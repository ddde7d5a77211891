/*
 * Thin Java face of a native video render player: the constructor stores the handle returned for
 * the given sink type. Each method forwards that handle with its arguments to the matching native
 * call. Frames enter through postFrame, which unpacks a KSRtcVideoFrame into postBuffer, and
 * postBuffer picks the direct or the array overload by buffer kind.
 */
package com.kwai.video.ksrtckit.render;

import android.view.Surface;

import com.kwai.video.ksrtckit.KSRtcVideoFrame;

import java.nio.ByteBuffer;

/**
 * 视频渲染播放器
 *
 */
public class RtcRenderPlayer {
  /**
   * Set from nativeCreate and back to 0 by destroy. Only postBuffer checks it. The other methods
   * pass it to native code as it is.
   */
  private long handle;
  private native long nativeCreate(int videoSinkType);
  private native void nativePostVideoFrame(long handle, byte[] data, int width, int height, int format, int angle);
  private native void nativePostVideoFrame(long handle, ByteBuffer data, int width, int height, int format, int angle);
  private native void nativeSetRendSurface(long handle, Surface surface);
  private native void nativeResize(long handle, int width, int height);
  private native void nativeSetVideoScaleMode(long handle, int scaleMode);
  private native void nativeSetTranslateXY(long handle, float x, float y);
  private native void nativeSetScaleFactor(long handle, float scaleFactor);
  private native void nativeStart(long handle);
  private native void nativeStop(long handle);
  private native void nativeDestroy(long handle);

  public RtcRenderPlayer(int videoSinkType) {
    // A returned handle of 0 or less makes every later postBuffer call return without posting.
    handle = nativeCreate(videoSinkType);
  }

  public void start() {
    nativeStart(handle);
  }

  public void setScaleFactor(float scaleFactor) {
    nativeSetScaleFactor(handle, scaleFactor);
  }

  public void setTranslateXY(float x, float y) {
    nativeSetTranslateXY(handle, x, y);
  }

  public void setVideoScaleMode(int scaleMode) {
    nativeSetVideoScaleMode(handle, scaleMode);
  }

  public void resize(int width, int height) {
    nativeResize(handle, width, height);
  }

  public void setRenderSurface(Surface surface) {
    nativeSetRendSurface(handle, surface);
  }

  public void postFrame(KSRtcVideoFrame videoFrame) {
    // A null frame is dropped here; a frame with no CPU buffer is dropped later by postBuffer.
    if (videoFrame == null) {
      return;
    }

    postBuffer(videoFrame.getVideoCpuData(), videoFrame.getWidth(), videoFrame.getHeight(),
        videoFrame.getVideoFrameFormat(), videoFrame.getColorSpace());
  }

  public void postBuffer(ByteBuffer buffer, int width, int height, int format, int angle) {
    if (buffer == null ||
        handle <= 0) {
      return;
    }

    // A direct buffer reaches native code as a ByteBuffer object. A heap buffer hands over its
    // whole backing array from array(), so its position and limit are not passed.
    if (buffer.isDirect()) {

      nativePostVideoFrame(handle, buffer, width, height, format, angle);
    } else {
      nativePostVideoFrame(handle, buffer.array(), width, height, format, angle);
    }
  }

  public void stop() {
    nativeStop(handle);
  }

  public void destroy() {
    nativeDestroy(handle);
    handle = 0;
  }
}
