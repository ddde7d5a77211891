/*
 * Converts a CPU-side video frame into an ARGB_8888 Bitmap of the frame's size, letting native
 * code in the ksrtckit library fill the new bitmap from the frame bytes.
 */
package com.kwai.video.ksrtckit.render;

import android.graphics.Bitmap;

import com.kwai.video.ksrtckit.RtcKitSoLoader;
import com.kwai.video.ksrtckit.frame.VideoFrame;

public class NativeBitmapImpl {
  static {
    RtcKitSoLoader.loadLibrary("ksrtckit");
  }

  public NativeBitmapImpl() {

  }

  private native void nativeConvertYuv(Bitmap bitmap, byte[] data, int width, int height);

  public Bitmap convertToBitmap(VideoFrame videoFrame) {
    if (videoFrame  == null || videoFrame.getVideoCpuData() == null) {
      return null;
    }
    Bitmap bitmap = Bitmap.createBitmap(
        videoFrame.getWidth(), videoFrame.getHeight(), Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      return null;
    }
    // array() needs an array-backed buffer; a direct buffer throws here.
    nativeConvertYuv(bitmap, videoFrame.getVideoCpuData().array(),
        videoFrame.getWidth(), videoFrame.getHeight());

    return bitmap;
  }
}
