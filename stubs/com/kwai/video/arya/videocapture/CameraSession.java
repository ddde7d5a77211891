// Stand-in API of the Arya engine's capture layer (its jar is not available here): the base of a
// camera session and its listeners.
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.kwai.video.arya.GL.TextureBuffer;

public abstract class CameraSession {
    public enum ErrorCode {
        ERROR, DISCONNECTED
    }

    public interface SessionListener {
        void onSessionError(ErrorCode errorCode);

        void onSessionOpened(CameraSession session);
    }

    public interface FrameListener {
        void onTextureFrame(CameraSession session, TextureBuffer texture);

        void onByteArrayFrame(CameraSession session, byte[] frame, int width, int height, long ts, int isPlane, int rotation);
    }

    protected final Context context;

    protected CameraSession(Context context) {
        this.context = context;
    }

    public abstract void stop();

    /** The display rotation in degrees. */
    public int getDeviceRotation() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (wm == null ? Surface.ROTATION_0 : wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
