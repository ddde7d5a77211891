/*
 * Drives KwaiVideoCapturer on Robolectric's Camera2, using a SurfaceTextureHelper whose looper the
 * test idles by hand, so camera callbacks and frame handling run only when it does. A first start,
 * made while no camera is registered, fails; a front camera is then added, and a second start
 * delivers frames to the sink. The test also reaches the private frameListener by reflection to
 * feed it a frame from a null session. It then checks that a format changed while the camera is
 * opening is the one captured.
 */
package com.kwai.video.arya.videocapture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;

import com.kwai.video.arya.GL.SurfaceTextureHelper;
import com.kwai.video.arya.GL.TextureBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Camera capture through Camera2 (Robolectric's camera): opens fail while no front camera exists,
 * then a new start opens the camera and texture frames reach the sink.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiVideoCapturerTest {

    @Test
    public void frontCameraTextureFramesAfterFailedOpens() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SurfaceTextureHelper helper = new SurfaceTextureHelper("camera", 7);
        List<String> frames = new CopyOnWriteArrayList<>();
        // The sink records each frame as "WxH" and releases every texture it is given.
        KwaiVideoCapturer capturer = new KwaiVideoCapturer(context, true, helper, true, new FrameSink() {
            @Override
            public void onTextureFrame(TextureBuffer texture) {
                frames.add(texture.getWidth() + "x" + texture.getHeight());
                texture.release();
            }

            @Override
            public void onByteArrayFrame(byte[] frame, int width, int height, long ts, int isPlane, int rotation) {
            }
        });

        capturer.startCapture(640, 480, 30);
        // Running the helper's looper lets the first start's open attempts run while no camera
        // exists.
        shadowOf(helper.getHandler().getLooper()).idle();

        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(front);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(15, 30), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES,
                new int[]{CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_VIDEO});
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 0);
        // Registers the front camera under id "1", with fps ranges 15–30 and 30–30,
        // continuous-video autofocus and a sensor orientation of 0.
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("1", front);

        // the failed opens are over, so this start opens the camera
        capturer.startCapture(640, 480, 30);
        awaitFrames(helper, frames);
        assertFalse(frames.isEmpty());
        // Width and height are accepted either way round: 640x480 or 480x640.
        assertTrue(frames.get(0).equals("640x480") || frames.get(0).equals("480x640"));

        // a frame from a session that is not the current one is released, not kept
        Field listener = KwaiVideoCapturer.class.getDeclaredField("frameListener");
        listener.setAccessible(true);
        TextureBuffer stale = helper.createTextureBuffer(640, 480, 0, null);
        ((CameraSession.FrameListener) listener.get(capturer)).onTextureFrame(null, stale);
        assertTrue(stale.isReleased());

        // a new format asked for while the camera is still opening is the one captured
        capturer.stopCapture();
        capturer.startCapture(640, 480, 30);
        // changeFormat comes straight after startCapture, before the looper runs, so it arrives
        // while the camera is still opening.
        capturer.changeFormat(320, 240, 15);
        // Clearing the list first makes awaitFrames wait for a frame from the new session instead
        // of returning on an old one.
        frames.clear();
        awaitFrames(helper, frames);
        assertFalse(frames.isEmpty());
        assertTrue(frames.get(0).equals("320x240") || frames.get(0).equals("240x320"));
        capturer.stopCapture();
        // Idling after stop lets the close run before the helper is disposed.
        shadowOf(helper.getHandler().getLooper()).idle();
        helper.dispose();
    }

    /** Lets the camera's texture report frames until the sink has one (1 s at most). */
    private static void awaitFrames(SurfaceTextureHelper helper, List<String> frames) throws Exception {
        // Calls SurfaceTexture's private postEventFromNative with a weak reference to the helper's
        // texture, which reports a new frame on it.
        Method frameAvailable = SurfaceTexture.class.getDeclaredMethod("postEventFromNative", WeakReference.class);
        frameAvailable.setAccessible(true);
        // At most 100 rounds with a 10 ms sleep each, about 1 s. The looper is idled before the
        // report to run pending camera work, and after it to pass the frame on to the sink.
        for (int i = 0; i < 100 && frames.isEmpty(); i++) {
            shadowOf(helper.getHandler().getLooper()).idle();
            frameAvailable.invoke(null, new WeakReference<>(helper.getSurfaceTexture()));
            shadowOf(helper.getHandler().getLooper()).idle();
            Thread.sleep(10);
        }
    }
}
