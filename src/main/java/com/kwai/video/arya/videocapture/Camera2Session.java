/*
 * Opens one Camera2 device on the thread that builds it and streams its frames to a FrameListener.
 * The constructor picks a camera by facing, reads its characteristics, chooses a target fps range
 * and opens the device asynchronously. The device callback builds the preview surface from either
 * a YUV ImageReader or the SurfaceTexture of the helper, then starts a capture session with a
 * repeating record request. Frames reach the listener as byte arrays or texture buffers, each with
 * a rotation from getRotation, while open, failure and disconnect go to the SessionListener. Every
 * callback and stop must run on the handler's thread, which checkThread enforces.
 */
package com.kwai.video.arya.videocapture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.view.Surface;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

@TargetApi(21)
public class Camera2Session extends CameraSession {
    private static final String TAG = "Camera2Session";

    /**
     * Scale between the units the device reports fps in and the 1000x units that bestFpsRange
     * scores; set in setupCamera and divided back out in onConfigured.
     */
    private int fpsMultiplier;
    private final int width;
    private final int height;
    private final int frameRate;

    private final CameraSession.SessionListener listener;
    private final CameraSession.FrameListener frameListener;
    private final boolean frontFacing;
    private final CameraManager cameraManager;
    private final boolean useImageReader;

    private String cameraId;
    private CameraDevice cameraDevice;
    private CameraCharacteristics characteristics;
    private Range<Integer> fpsRange;

    private CameraCaptureSession captureSession;
    private Surface previewSurface;
    private ImageReader imageReader;
    private SurfaceTextureHelper textureHelper;
    private final Handler handler;

    /**
     * Returns 1 if the fps ranges are already given in 1000x units, 1000 otherwise.
     */
    private int pickFpsScale(Range<Integer> [] fpsRanges) {
        // Only the first range is inspected. For example, a device listing [15,30] gets 1000, and
        // one listing [15000,30000] gets 1.
        int numSupportedFpsRanges = fpsRanges.length;
        if (numSupportedFpsRanges == 0) {
            return 1000;
        }

        if (fpsRanges[0].getUpper() >= 1000) {
            return 1;
        }

        return 1000;
    }

    /**
     * Ranges must be in 1000x units; the lowest score wins. For desiredFps 30: [7000,30000] scores
     * 7000+0=7000; [15000,30000] scores 8000+4*7000=36000; [7000,24000] scores
     * 7000+(5000+3*1000)=15000. A low minimum is strongly favoured, and a maximum more than 5 fps
     * off the target costs three times as much per unit beyond that.
     */
    public static Range<Integer> bestFpsRange(List<Range<Integer>> fpsRanges, final int desiredFps) {
        Range<Integer> bestCandidate = Collections.min(fpsRanges, new ScoreComparator<Range<Integer>>() {
            @Override
            int score(Range<Integer> range) {
                final int upperTarget = 8000;
                final int upperPenalty = 4;
                final int lowerTarget = 5000;
                final int lowerPenalty = 3;

                final int min = range.getLower();
                final int max = range.getUpper();

                final int lowerCost = (min < upperTarget) ? min : upperTarget + upperPenalty
                        * (min - upperTarget);
                final int upperDiff = Math.abs(desiredFps * 1000 - max);
                final int upperCost = (upperDiff < lowerTarget) ? upperDiff : lowerTarget + lowerPenalty
                        * (upperDiff - lowerTarget);
                return lowerCost + upperCost;
            }
        });
        return bestCandidate;
    }

    /**
     * Compares two instances using the score method.
     */
    private static abstract class ScoreComparator<T> implements Comparator<T> {
        abstract int score(T obj);

        @Override
        public int compare(T o1, T o2) {
            return score(o1) - score(o2);
        }
    }

    /**
     * Continuous video focus is set only when the device lists it; otherwise the focus mode from
     * the request template is left alone.
     */
    private void applyAutoFocus(CaptureRequest.Builder requestBuilder) {
        int[] availableFocusModes = characteristics.get(
                CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        for (int availableFocusMode : availableFocusModes) {
            if (availableFocusMode == CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO) {
                requestBuilder.set(
                        CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
                Log.d(TAG, "Using continuous video auto-focus.");
                return;
            }
        }
        Log.d(TAG, "Auto-focus is not available.");
    }

    /**
     * Selects the requested camera and starts opening it.
     * */
    public Camera2Session(Context context,
                          boolean useImageReader,
                          SurfaceTextureHelper textureHelper,
                          CameraSession.SessionListener listener,
                          CameraSession.FrameListener frameListener,
                          boolean frontCamera,
                          int width, int height, int frameRate) {
        // The handler must be created before setupCamera, because it binds to the calling thread's
        // Looper, and checkThread and the camera callbacks use that thread. The calling thread
        // therefore needs a Looper. selectCamera must run first so that cameraId is set. The
        // camera opens later, and success or failure arrives through the listener.
        super(context);

        this.listener = listener;
        this.frontFacing = frontCamera;
        this.useImageReader = useImageReader;
        this.textureHelper = textureHelper;
        this.frameListener = frameListener;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;

        this.handler = new Handler();

        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        selectCamera(frontCamera);
        setupCamera();
    }

    /**
     * Reads the camera characteristics, picks the best fps range and opens the camera.
     * */
    private void setupCamera() {
        checkThread();

        Log.d(TAG, "campera2 session start");

        // set the characteristics
        try {
            // On failure the error goes to the listener and no camera is opened.
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            reportError();
            return;
        }

        // set the fpsRange
        Range<Integer> [] ranges =
                characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
        // For example, device ranges [15,30] and [30,30] become [15000,30000] and [30000,30000]
        // with multiplier 1000 before scoring.
        fpsMultiplier = pickFpsScale(ranges);
        List<Range<Integer>> scaledRanges = new ArrayList<Range<Integer>>();
        for (Range<Integer> range : ranges) {
            scaledRanges.add(new Range<Integer>(range.getLower() * fpsMultiplier, range.getUpper() * fpsMultiplier));
        }

        fpsRange = bestFpsRange(scaledRanges, frameRate);
        Log.d(TAG, "best fps ranges: " + fpsRange.toString());

        openCamera();
    }

    /* open camera */
    private void openCamera() {
        checkThread();

        Log.d(TAG, "Opening camera");
        try {
            // Any exception, such as a SecurityException when camera permission is missing, is
            // turned into a listener error.
            cameraManager.openCamera(cameraId, new DeviceStateCallback(), handler);
        } catch (Exception e) {
            e.printStackTrace();
            reportError();
        }
    }

    /*
     * DeviceStateCallback is used to handle events after cameraDevice is opened.
     * */
    private class DeviceStateCallback extends CameraDevice.StateCallback {
        @Override
        public void onOpened(CameraDevice camera) {
            // Only one surface is created, depending on useImageReader; it becomes the only output
            // of the capture session.
            checkThread();

            Log.d(TAG, "Camera Opened");
            cameraDevice = camera;
            Surface previewSurface;
            if (useImageReader) {
                // Two images at most can be held at once, so each image must be closed after it is
                // copied or frames stop arriving.
                imageReader =
                        ImageReader.newInstance(width, height,
                                ImageFormat.YUV_420_888, 2);
                // With a null handler the reader calls back on this thread's Looper, which is the
                // session thread.
                imageReader.setOnImageAvailableListener(
                        new ImageFrameListener(), null);
                previewSurface = imageReader.getSurface();
            } else {
                SurfaceTexture surfaceTexture = textureHelper.getSurfaceTexture();
                // Sets the size of the buffers the camera writes into the texture.
                surfaceTexture.setDefaultBufferSize(width, height);
                textureHelper.startListening(new TextureFrameListener());
                previewSurface = new Surface(surfaceTexture);
            }
            // Stored in the field so onConfigured can target it and stop can release it.
            Camera2Session.this.previewSurface = previewSurface;
            try {
                cameraDevice.createCaptureSession(
                        Arrays.asList(previewSurface),
                        new SessionStateCallback(), handler);
            } catch (CameraAccessException e) {
                reportError();
            }
        }

        @Override
        public void onDisconnected(CameraDevice camera) {
            checkThread();
            // Resources are released before the listener hears of the disconnect.
            stop();
            listener.onSessionError(CameraSession.ErrorCode.DISCONNECTED);
        }

        @Override
        public void onClosed(CameraDevice camera) {
            Log.d(TAG, "Camera device is closed");
        }

        @Override
        public void onError(CameraDevice camera, int error) {
            checkThread();
            stop();
            // The camera's error code is dropped; the listener only receives the generic ERROR.
            reportError();
        }
    }

    /* Reports a session error to the listener. */
    private void reportError() {
        listener.onSessionError(CameraSession.ErrorCode.ERROR);
    }

    private class TextureFrameListener implements
            SurfaceTextureHelper.OnTextureFrameAvailableListener {
        @Override
        public void onTextureFrameAvailable(
                int oesTextureId, float[] transformMatrix, long timestampNs) {
            checkThread();

            int rotatedWidth;
            int rotatedHeight;
            int rotation = getRotation();
            // For a quarter turn the frame's sides swap; for example, 1280x720 at rotation 90 is
            // reported as 720x1280.
            if (rotation == 90 || rotation == 270) {
                rotatedWidth = height;
                rotatedHeight = width;
            } else {
                rotatedWidth = width;
                rotatedHeight = height;
            }
            frameListener.onTextureFrame(Camera2Session.this,
                    textureHelper.createTextureBuffer(rotatedWidth, rotatedHeight,
                            TimeUnit.NANOSECONDS.toMillis(System.nanoTime()),
                            transformMatrix));
        }
    }

    private class ImageFrameListener implements ImageReader.OnImageAvailableListener {
        @Override
        public void onImageAvailable(ImageReader reader) {
            Image image = reader.acquireNextImage();
            if (image != null) {
                Image.Plane[] planes = image.getPlanes();
                Image.Plane planeY = planes[0];
                Image.Plane planeU = planes[1];

                int bufferYRemaining = planeY.getBuffer().remaining();
                int bufferURemaining = planeU.getBuffer().remaining();
                // Size of both chroma planes together in a 4:2:0 frame; for 640x480, this is
                // 76800*2 = 153600 bytes.
                int bufferVRemaining = width * height / 4 * 2;
                byte[] data;
                // The array holds the Y plane plus the larger of the U plane's remaining bytes and
                // the full chroma size.
                if (bufferURemaining > bufferVRemaining) {
                    data = new byte[bufferYRemaining + bufferURemaining];
                } else {
                    data = new byte[bufferYRemaining + bufferVRemaining];
                }
                //copy Y
                planeY.getBuffer().get(data, 0, bufferYRemaining);

                //copy U
                planeU.getBuffer().get(data, bufferYRemaining, bufferURemaining);

                //V plane
                if (planes.length == 3) {
                    // V is copied only when U holds less than the full chroma size, and only up to
                    // the missing part. For 640x480 with U at 76800 bytes, at most 76800 bytes of
                    // V are appended after U.
                    if (bufferURemaining < bufferVRemaining) {
                        Image.Plane planeV = planes[2];
                        int bufferVLimit = planeV.getBuffer().remaining();
                        if (bufferVLimit >= bufferVRemaining - bufferURemaining) {
                            bufferVLimit = bufferVRemaining - bufferURemaining;
                        }
                        planeV.getBuffer().get(data, bufferYRemaining + bufferURemaining, bufferVLimit);
                    }
                }
                // The pixel data has been copied into the array, so the image can be returned to
                // the reader.
                image.close();

                // The flag passed is 0 when U holds exactly a quarter of width*height bytes (76800
                // for 640x480), and 1 for any other size.
                if (bufferURemaining != bufferVRemaining / 2) {
                    frameListener.onByteArrayFrame(
                            Camera2Session.this,
                                    data, width,
                                    height,
                                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), 1, getRotation());
                } else {
                    frameListener.onByteArrayFrame(
                                    Camera2Session.this,
                                    data, width,
                                    height,
                                    TimeUnit.NANOSECONDS.toMillis(System.nanoTime()), 0, getRotation());
                }
            } else {
                Log.w(TAG, "return of acquireNextImage is null");
            }
        }
    }



    private class SessionStateCallback extends CameraCaptureSession.StateCallback {

        @Override
        public void onConfigureFailed(CameraCaptureSession session) {
            checkThread();
            // The failed session is closed here, since it is never stored in captureSession and
            // stop would not reach it.
            session.close();
            reportError();
        }

        // Builds the capture request and starts a repeating capture.
        @Override
        public void onConfigured(CameraCaptureSession session) {
            checkThread();

            Log.d(TAG, "CaptureSession is configured");
            captureSession = session;
            try {
                // TEMPLATE_RECORD for video
                CaptureRequest.Builder requestBuilder =
                        cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);

                // set fps range
                requestBuilder.set(
                        CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, new Range<Integer>(
                                fpsRange.getLower() / fpsMultiplier, fpsRange.getUpper()
                                / fpsMultiplier));

                // Auto focus
                applyAutoFocus(requestBuilder);
                requestBuilder.addTarget(previewSurface);

                // request repeating captures
                session.setRepeatingRequest(
                        requestBuilder.build(), new SessionCaptureCallback(), handler);
            } catch (CameraAccessException e) {
                reportError();
                return;
            }

            Log.d(TAG, "Capture device started successfully.");
            // The listener hears of success only after the repeating request is accepted.
            listener.onSessionOpened(Camera2Session.this);
        }
    }

    private class SessionCaptureCallback extends CameraCaptureSession.CaptureCallback {

        @Override
        public void onCaptureFailed(
                CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
            Log.d(TAG, "Capture failed: " + failure);
        }
    }

    private int getRotation() {
        int degree = getDeviceRotation();

        // For the back camera the device rotation is counted the other way.
        if (!frontFacing) {
            // For example, with sensor orientation 90 and device rotation 90: the back camera
            // gives (90+270)%360 = 0 and the front camera gives (90+90)%360 = 180.
            degree = 360 - degree;
        }

        // Orientation of the camera sensor.
        int rotationOffset = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);

        return (rotationOffset + degree) % 360;
    }


    private void checkThread() {
        // The handler was made on the constructing thread, so only that thread passes.
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    /**
     * true if Camera2 is available and no camera reports the LEGACY hardware level, false otherwise.
     */
    static public boolean isLegacyDevice(final Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        final CameraManager cameraManager =
                (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

        try {
            // An empty camera list returns true.
            String[] cameraIds = cameraManager.getCameraIdList();
            for (String id : cameraIds) {
                int deviceLevel = cameraManager.getCameraCharacteristics(id)
                        .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (deviceLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException ex) {
            return false;
        }
    }

    @Override
    public void stop() {
        checkThread();
        // Called in both modes, not only when the texture path was used.
        textureHelper.stopListening();
        if (null != captureSession) {
            // Closes the session, reader and surface before the device. Each field is set to null
            // so a repeated call skips them.
            captureSession.close();
            captureSession = null;
        }
        if (null != imageReader) {
            imageReader.close();
            imageReader = null;
        }
        if (null != previewSurface) {
            previewSurface.release();
            previewSurface = null;
        }
        if (null != cameraDevice) {
            cameraDevice.close();
            cameraDevice = null;
        }
        Log.d(TAG, "Stop done");
    }

    private CameraCharacteristics getCharacteristics(String cameraId) {
        CameraCharacteristics characteristics = null;
        try {
            // Returns null on an access error, which the facing checks treat as not matching.
            characteristics = cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException ex) {
            Log.d(TAG, "camera access exception: " + ex);
        }
        return characteristics;
    }

    public boolean isFrontFacing(String cameraId) {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return (characteristics == null) ? false : (characteristics.get(
            CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT);
    }

    public boolean isBackFacing(String cameraId) {
        CameraCharacteristics characteristics = getCharacteristics(cameraId);
        return (characteristics == null) ? false : (characteristics.get(
            CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK);
    }

    public String[] getCameraIds() {
        // On an access error the empty array is returned, so selectCamera then finds no camera.
        String[] cameraIds = {};
        try {
            cameraIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException ex) {
            Log.d(TAG, "camera access exception: " + ex);
        }
        return cameraIds;
    }

    private void selectCamera(boolean frontCamera) {
        String[] cameraIds = getCameraIds();
        // The first id with the wanted facing is used.
        for (String id : cameraIds) {
            if (frontCamera && isFrontFacing(id)) {
                cameraId = id;
                break;
            } else if (!frontCamera && isBackFacing(id)) {
                cameraId = id;
                break;
            }
        }
        if (cameraId == null) {
                // Thrown from the constructor, so no session object is produced.
                throw new IllegalArgumentException("Cannot find camera.");
        }
    }
}
