/*
 * Drives a camera session through start, stop, restart and camera switch, and forwards its frames
 * to a FrameSink. All state is guarded by one lock. Opening is asynchronous: startCapture sets
 * starting and posts a factory call on the texture helper's handler, and the session listener
 * later clears starting on open or after the last failed retry. A stop or restart requested while
 * an open is in flight is recorded in stopPending and restartPending and carried out when that
 * open ends. Frames from any session other than the current one are dropped.
 */
package com.kwai.video.arya.videocapture;

import android.content.Context;
import android.os.Handler;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.utils.Log;

// Android videoCapturer using a Internal Camera
public class KwaiVideoCapturer implements VideoCapturer {
    private static final String TAG = "KwaiVideoCapturer";
    /**
     * The initial open and each retry together use this budget: with 3, the session opens at most
     * three times before the capturer gives up.
     */
    private static final int MAX_OPEN_RETRY_COUNT = 3;

    private final FrameSink frameSink;
    private CameraSession session;
    private boolean starting;
    private boolean stopPending;
    private boolean restartPending;
    /**
     * Taken from the texture helper; without one, nothing is ever scheduled.
     */
    private Handler handler;
    private int retryCount;
    private SurfaceTextureHelper textureHelper;
    private boolean useTextures;
    private boolean frontCamera;
    private int width;
    private int height;
    private int frameRate;
    private final Context context;
    private final Object lock = new Object();

    public KwaiVideoCapturer(Context context,
            boolean useTextures,
            SurfaceTextureHelper surfaceTextureHelper,
            boolean initCamera,
            FrameSink frameSink) {
        this.context = context;
        this.useTextures = useTextures;
        this.textureHelper = surfaceTextureHelper;
        this.frameSink = frameSink;
        if (surfaceTextureHelper != null) {
            handler = textureHelper.getHandler();
        } else {
            Log.e(TAG, "surfaceTextureHelper is null");
        }
        this.frontCamera = initCamera;
    }

    private void scheduleOpen(int delay) {
        if (handler == null) {
            return;
        }
        // The runnable reads the size, rate and facing fields when it runs, not when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int localHeight = height;
                int localWidth = width;
                CameraSessionFactory.createSession(context, useTextures, textureHelper,
                        sessionListener, frameListener,
                        frontCamera, localHeight, localWidth, frameRate);
            }
        }, delay);
    }

    private CameraSession.SessionListener sessionListener = new CameraSession.SessionListener() {
        @Override
        public void onSessionError(CameraSession.ErrorCode errCode) {
            synchronized (lock) {
                if (stopPending) {
                    // starting is cleared first so stopCapture does its real work instead of
                    // deferring again. The deferred restart then uses the size and rate that
                    // startCapture recorded.
                    starting = false;
                    stopCapture();
                    if (restartPending) {
                        restartPending = false;
                        startCapture(width, height, frameRate);
                    }
                    return;
                }
                // For example, from 3 the first two errors each schedule a new open and the third
                // ends the attempt.
                retryCount--;
                if (retryCount <= 0) {
                    Log.w(TAG, "Opening camera failed.");
                    // The open is over, so a later startCapture may try again.
                    starting = false;
                } else {
                    scheduleOpen(0);
                }
            }
        }

        @Override
        public void onSessionOpened(CameraSession session) {
            Log.d(TAG, "created session successfully.");
            synchronized (lock) {
                // The session is stored before the pending stop is checked, so stopCapture can
                // close it.
                KwaiVideoCapturer.this.session = session;
                starting = false;
                if (stopPending) {
                    stopCapture();
                    if (restartPending) {
                        restartPending = false;
                        startCapture(width, height, frameRate);
                    }
                }
            }
        }
    };

    // This callback is called by CameraSession when a frame is obtained.
    private CameraSession.FrameListener frameListener = new CameraSession.FrameListener() {
        @Override
        public void onTextureFrame(CameraSession session, TextureBuffer inputTexture) {
            synchronized (lock) {
                // After a stop, session is null, so late frames from the old session are released
                // and dropped here.
                if (session != KwaiVideoCapturer.this.session) {
                    Log.d(TAG, "onTextureFrame from another session");
                    inputTexture.release();
                    return;
                }
                // clone the texture buffer and release the input one
                if (frameSink != null) {
                    // The frame is cloned and then the input is released; a null clone means the
                    // frame is simply dropped.
                    TextureBuffer outputTexture =
                            textureHelper.cloneTextureBuffer(
                                    inputTexture.getType(),
                                    inputTexture.getTextureId(),
                                    inputTexture.getWidth(),
                                    inputTexture.getHeight(),
                                    inputTexture.getTimestamp(),
                                    inputTexture.getTransformMatrix());
                    inputTexture.release();
                    if (outputTexture != null) {
                        frameSink.onTextureFrame(outputTexture);
                    }
                } else {
                    inputTexture.release();
                }
            }
        }

        @Override
        public void onByteArrayFrame(CameraSession session, byte[] frame, int width, int height, long ts, int isPlane, int rotation) {
            synchronized (lock) {
                if (session != KwaiVideoCapturer.this.session) {
                    Log.d(TAG, "onByteBufferFrame from another session");
                    return;
                }
                if (frameSink != null) {
                    // The array is passed on as received.
                    frameSink.onByteArrayFrame(frame, width, height, ts, isPlane, rotation);
                }
            }
        }
    };

    @Override
    public void dispose() {
        stopCapture();
    }

    @Override
    public void startCapture(int width, int height, int frameRate) {
        Log.d(TAG, "start capture: " + width + "x" + height + "@" + frameRate);
        synchronized (lock) {
            // A start is ignored while an open is in flight or a session exists; stop first. After
            // a stop that waits for the open in flight, the start runs once that open has ended.
            if (starting || session != null) {
                // Only with a stop pending are the new parameters kept for the deferred restart;
                // otherwise they are ignored.
                if (stopPending) {
                    this.width = width;
                    this.height = height;
                    this.frameRate = frameRate;
                    restartPending = true;
                }
                Log.d(TAG, "session already open");
                return;
            }
            this.width = width;
            this.height = height;
            this.frameRate = frameRate;

            starting = true;
            stopPending = false;
            // The retry budget and any old pending stop are reset for each new open.
            retryCount = MAX_OPEN_RETRY_COUNT;
            scheduleOpen(0);
        }
    }

    @Override
    public void changeFormat(int width, int height, int frameRate) {
        Log.d(TAG, "change capture format: " + width + "x" + height + "@" + frameRate);
        synchronized (lock) {
            // The lock is re-entrant, so the nested calls run under it. If an open is in flight,
            // the stop is deferred and the start is stored as a restart with the new format.
            stopCapture();
            startCapture(width, height, frameRate);
        }
    }

    public void stopCapture() {
        Log.d(TAG, "Stop capture");
        synchronized (lock) {
            if (starting) {
                // A new stop also cancels a restart requested earlier.
                stopPending = true;
                restartPending = false;
                return;
            }
            if (session != null) {
                final CameraSession currentSession = session;
                if (handler != null) {
                    // Camera2Session.stop throws unless called on its handler thread, so it is
                    // posted there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            currentSession.stop();
                        }
                    });
                } else {
                    currentSession.stop();
                }
                // Cleared at once, so frames that arrive before the posted stop runs are dropped.
                session = null;
            } else {
                Log.d(TAG, "Stop Capture: No session open");
            }
        }
        Log.d(TAG, "Stop capture done.");
    }

    @Override
    public void switchCamera(boolean frontCamera) {
        Log.d(TAG, "switching camera to " + (frontCamera ? "front" : "back"));
        synchronized (lock) {
            // With no session only the field changes, and the next open uses the new facing.
            if (session != null && this.frontCamera != frontCamera) {
                // switch camera requires restart
                stopCapture();
                startCapture(width, height, frameRate);
            }
            this.frontCamera = frontCamera;
        }
    }
}
