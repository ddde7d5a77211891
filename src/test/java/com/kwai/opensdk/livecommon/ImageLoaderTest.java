/*
 * Tests ImageLoader against a local HttpServer that answers /a.png with an 8x6 PNG and every other
 * path with 404. The server counts requests, so a test can tell a download from a cache hit. load
 * issues n getBitmap calls sharing one callback, then alternates sleeping with idling the main
 * looper until an answer arrives. A second ImageLoader over the same application finds earlier
 * downloads on disk, because request counts stay at one, while its memory cache starts empty.
 */
package com.kwai.opensdk.livecommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private HttpServer server;
    private final AtomicInteger requests = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/a.png");
            // A length of -1 tells HttpServer there is no body, so the 404 is sent empty.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(body);
                }
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Waits on the main looper for n answers ("finish WxH" or "fail"). */
    private List<String> load(ImageLoader loader, String url, boolean circle, int n) throws Exception {
        final List<String> answers = new ArrayList<>();
        ImageLoader.BitmapCallback callback = new ImageLoader.BitmapCallback() {
            @Override
            public void onFinish(Bitmap bitmap) {
                answers.add("finish " + bitmap.getWidth() + "x" + bitmap.getHeight());
            }

            @Override
            public void onFaild() {
                answers.add("fail");
            }
        };
        for (int i = 0; i < n; i++) {
            loader.getBitmap(url, circle, callback);
        }
        // 500 rounds of 10 ms bound the wait at about five seconds; an empty list comes back if
        // nothing answered.
        for (int i = 0; i < 500 && answers.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers;
    }

    @Test
    public void oneDownloadPerUrlThenMemoryAndDiskCaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = new ImageLoader(app, 0);
        // two requests for one URL share one download and both hear the result
        assertEquals("[finish 8x6, finish 8x6]", load(loader, base + "/a.png", false, 2).toString());
        // Two getBitmap calls for one URL cost one server hit.
        assertEquals(1, requests.get());
        assertNotNull(loader.getBitmapFromCache(base + "/a.png"));
        // This third answer comes from the memory cache; the count is still 1 at the next check.
        assertEquals("[finish 8x6]", load(loader, base + "/a.png", false, 1).toString());

        // a fresh loader (empty memory cache) finds it on disk; circle is cut at decode time
        assertEquals("[finish 6x6]", load(new ImageLoader(app, 0), base + "/a.png", true, 1).toString());
        assertEquals(1, requests.get());

        // A 404 and an empty URL each end in onFaild.
        assertEquals("[fail]", load(loader, base + "/missing.png", false, 1).toString());
        assertEquals("[fail]", load(loader, "", false, 1).toString());
        assertTrue(FileCacheUtil.getCacheDir(app).exists());
    }

    @Test
    public void aCircleFromAFileThatIsNoImageFails() throws Exception {
        // Added to the running server; for this path the longer prefix /bad.png wins over "/".
        server.createContext("/bad.png", exchange -> {
            exchange.sendResponseHeaders(200, 3);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[]{1, 2, 3});
            }
        });
        // as on a device: bytes that are no image decode to null
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        ImageLoader loader = new ImageLoader(RuntimeEnvironment.getApplication(), 0);
        assertEquals("[fail]", load(loader, base + "/bad.png", true, 1).toString());
    }
}
