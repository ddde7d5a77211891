/*
 * Wraps a native GL drawer handle created in the constructor. release destroys it once and sets it
 * to 0, after which both release and resizeViewport do nothing.
 */
package com.kwai.video.ksrtckit.render;

import com.kwai.video.ksrtckit.RtcKitSoLoader;

import java.nio.ByteBuffer;

/**
 * 基于native的GL绘制器
 */
public class NativeGlDrawer {

  private long nativeHandle;
  static {
    RtcKitSoLoader.loadLibrary("ksrtckit");
  }

  private native long nativeCreateDrawer();
  private native void nativeDrawFrame(long handle, byte[] data, int width, int height, int stride, int scaleMode, float scaleFactor);
  private native void nativeDrawFrame(long handle, ByteBuffer data, int width, int height, int stride, int scaleMode, float scaleFactor);
  private native void nativeDestroyDrawer(long handle);
  private native void nativeResizeViewPort(long handle, int width, int height);

  public NativeGlDrawer() {
    nativeHandle = nativeCreateDrawer();
  }

  public void release() {
    // A non-positive handle, whether from failed creation or an earlier release, skips the native
    // call, so a second release does nothing.
    if (nativeHandle > 0) {
      nativeDestroyDrawer(nativeHandle);
      nativeHandle = 0;
    }
  }

  public void resizeViewport(int width, int height) {
    if (nativeHandle > 0) {
      nativeResizeViewPort(nativeHandle, width, height);
    }
  }

}
