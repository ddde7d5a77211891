// Stand-in for the Arya engine's screen capturer (native GL/MediaProjection code, not available
// here). startScreencast delivers frames at the given rate until stop: texture frames, or byte
// frames (I420, blank) when byte output or texture-to-bytes is set. stop ends with
// onScreencastStopped.
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.media.projection.MediaProjection;
import android.opengl.EGLContext;

import com.kwai.video.arya.GL.TextureBuffer;

public class AryaVideoCapturer {
    public interface AryaVideoCapturerCallback {
        void onRawVideo(int pixelFormat, byte[] data, int width, int height, long timestamp, int orientation, int size, String ext);

        void onRawVideo(TextureBuffer buffer, String ext);

        void onScreencastStopped();
    }

    private static final int FORMAT_I420 = 0;

    private boolean byteBufferOutput;
    private boolean textureToByteBuffer;
    private volatile Thread worker;
    private AryaVideoCapturerCallback callback;

    public AryaVideoCapturer(Context context) {
        this(context, null);
    }

    public AryaVideoCapturer(Context context, EGLContext sharedContext) {
    }

    public void setByteBufferOutputFlag(boolean flag) {
        byteBufferOutput = flag;
    }

    public void setTextureToByteBufferFlag(boolean flag) {
        textureToByteBuffer = flag;
    }

    public synchronized void startScreencast(final AryaVideoCapturerCallback callback, MediaProjection projection,
            final int width, final int height, int fps) {
        if (worker != null || callback == null) {
            return;
        }
        this.callback = callback;
        final long intervalMs = 1000L / Math.max(1, fps);
        final boolean bytes = byteBufferOutput || textureToByteBuffer;
        Thread t = new Thread(() -> {
            int size = width * height * 3 / 2;
            while (worker == Thread.currentThread()) {
                long ts = System.nanoTime();
                if (bytes) {
                    callback.onRawVideo(FORMAT_I420, new byte[size], width, height, ts, 0, size, null);
                } else {
                    callback.onRawVideo(new TextureBuffer(TextureBuffer.TYPE_OES, 1, width, height, ts, new float[16]), null);
                }
                try {
                    Thread.sleep(intervalMs);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "AryaVideoCapturer");
        t.setDaemon(true);
        worker = t;
        t.start();
    }

    public synchronized void stop() {
        Thread t = worker;
        worker = null;
        if (t != null) {
            t.interrupt();
            callback.onScreencastStopped();
        }
    }

    public void release() {
        stop();
    }
}
