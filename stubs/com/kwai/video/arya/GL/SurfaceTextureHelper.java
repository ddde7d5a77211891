// Stand-in for the Arya engine's SurfaceTexture helper (native GL code, not available here): a
// handler thread owning a SurfaceTexture whose frames are reported to a listener. Without EGL no
// texture is copied; buffers carry the OES texture id.
package com.kwai.video.arya.GL;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    public interface OnTextureFrameAvailableListener {
        void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs);
    }

    private final HandlerThread thread;
    private final Handler handler;
    private final int oesTextureId;
    private final SurfaceTexture surfaceTexture;
    private volatile OnTextureFrameAvailableListener listener;

    public SurfaceTextureHelper(String threadName, int oesTextureId) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
        this.oesTextureId = oesTextureId;
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(st -> {
            OnTextureFrameAvailableListener l = listener;
            if (l != null) {
                float[] matrix = new float[16];
                st.getTransformMatrix(matrix);
                l.onTextureFrameAvailable(this.oesTextureId, matrix, st.getTimestamp());
            }
        }, handler);
    }

    public Handler getHandler() {
        return handler;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void startListening(OnTextureFrameAvailableListener listener) {
        this.listener = listener;
    }

    public void stopListening() {
        listener = null;
    }

    public TextureBuffer createTextureBuffer(int width, int height, long timestamp, float[] matrix) {
        return new TextureBuffer(TextureBuffer.TYPE_OES, oesTextureId, width, height, timestamp, matrix);
    }

    public TextureBuffer cloneTextureBuffer(int type, int textureId, int width, int height, long timestamp, float[] matrix) {
        return new TextureBuffer(type, textureId, width, height, timestamp, matrix == null ? null : matrix.clone());
    }

    public void dispose() {
        stopListening();
        surfaceTexture.release();
        thread.quitSafely();
    }
}
