/*
 * Builds a KSScreencastKit that records at LOW definition into a cache file. It starts the kit
 * first with no projection and then with one, and expects only a start and a complete event, in
 * that order, plus the file on disk. Events arrive on other threads, so they go into a
 * CopyOnWriteArrayList and the test polls for each one.
 */
package com.kwai.video.ksrtckit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.projection.MediaProjection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Screen recording to a file: the capturer's frames go to the Arya stand-in's file recording.
 */
@RunWith(RobolectricTestRunner.class)
public class KSScreencastKitTest {

    /** The system's consent token; only its presence matters to the kit. */
    private static MediaProjection projection() throws Exception {
        // MediaProjection has no public constructor; Unsafe.allocateInstance makes one without
        // running any constructor, so all its fields keep their default values.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Object unsafe = f.get(null);
        return (MediaProjection) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, MediaProjection.class);
    }

    @Test
    public void recordsTheScreenToTheFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getCacheDir(), "screen.mp4");
        KSScreencastKit kit = new KSScreencastKit.Builder(context).saveFilePath(file.getPath())
                .definition(KSScreencastKit.Definition.LOW).build();
        List<String> events = new CopyOnWriteArrayList<>();
        kit.setScreencastListener(new KSScreencastKit.ScreencastListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onError(int code, String str) {
                events.add("error " + code);
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        });
        // The null projection goes first; the final event list holds no error, so this call adds
        // no event.
        kit.start(null);
        kit.start(projection());
        // Polls up to 100 times, 20 ms apart, for the start, then gives recording 200 ms before
        // stopping.
        for (int i = 0; i < 100 && !events.contains("start"); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);
        kit.stop();
        for (int i = 0; i < 100 && !events.contains("complete"); i++) {
            Thread.sleep(20);
        }
        // Exactly start then complete, which shows that neither start call raised an error.
        assertEquals("[start, complete]", events.toString());
        assertTrue(file.exists());
        kit.release();
    }
}
