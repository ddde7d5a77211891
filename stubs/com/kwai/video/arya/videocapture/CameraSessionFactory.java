// Stand-in API of the Arya engine's capture layer (its jar is not available here): makes the
// Camera2 session. Texture output means no ImageReader; the session takes width before height.
package com.kwai.video.arya.videocapture;

import android.content.Context;

import com.kwai.video.arya.GL.SurfaceTextureHelper;

public class CameraSessionFactory {
    public static CameraSession createSession(Context context, boolean useTextures, SurfaceTextureHelper helper,
            CameraSession.SessionListener sessionListener, CameraSession.FrameListener frameListener,
            boolean frontCamera, int height, int width, int frameRate) {
        try {
            return new Camera2Session(context, !useTextures, helper, sessionListener, frameListener,
                    frontCamera, width, height, frameRate);
        } catch (IllegalArgumentException e) {
            sessionListener.onSessionError(CameraSession.ErrorCode.ERROR);
            return null;
        }
    }
}
