/*
 * Tests KwaiGameDownloader against a loopback HttpServer on a free port. The server records each
 * request as "path host x-game" in requests, serves /pack.bin whole, serves /slow.bin in two
 * halves with a pause controlled by release, answers a Range request for /slow.bin with the rest
 * of the body, and returns 404 for anything else. download builds a task with an X-Game header,
 * one backup URL and a fixed target file, then blocks until onCompleted or onFailed and checks
 * that the task's status matches the callback. The tests check the order of failover requests, the
 * error reported when every URL fails, and a Wi-Fi-only download that pauses on mobile data and
 * resumes with a Range request.
 */
package com.kwai.opensdk.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.ixnevio.TestStatics;
import com.kwai.common.TaskDespatchManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Downloads through KwaiGameDownloader, the player kit's FileDownloadTask and the Hodor stand-in,
 * from a loopback server: a URL that fails gives way to its HttpDns variants, then to the backup.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiGameDownloaderTest {
    /**
     * Filled from Random seed 7 in setUp, so the content is the same every run and isn't all
     * zeros; a byte written at the wrong offset fails assertArrayEquals.
     */
    private final byte[] body = new byte[30000];
    /** "path host x-game" of each request */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * Holds back the second half of /slow.bin until the test counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path + " " + exchange.getRequestHeaders().getFirst("Host") + " "
                    + exchange.getRequestHeaders().getFirst("X-Game"));
            String range = exchange.getRequestHeaders().getFirst("Range");
            if (path.equals("/slow.bin") && range != null) {
                // Strips every non-digit from the header: "bytes=15000-" gives 15000.
                int from = Integer.parseInt(range.replaceAll("\\D", ""));
                requests.add("range " + from);
                // 206 with the rest of the body; resuming from 15000 sends 30000 - 15000 = 15000
                // bytes.
                exchange.sendResponseHeaders(206, body.length - from);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body, from, body.length - from);
                }
            } else if (path.equals("/slow.bin")) {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    // Sends and flushes the first 15000 bytes, then waits up to 5 s on release
                    // before sending the other half.
                    out.write(body, 0, body.length / 2);
                    out.flush();
                    release.await(5, TimeUnit.SECONDS);
                    // body.length is even, so the two halves of 15000 bytes cover the whole body.
                    out.write(body, body.length / 2, body.length / 2);
                } catch (Exception e) {
                    // the paused client has gone
                }
            } else if (path.equals("/pack.bin")) {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                // A length of -1 means the 404 response has no body.
                exchange.sendResponseHeaders(404, -1);
            }
            // Closes the exchange in every branch, including after a 404 that sent no body.
            exchange.close();
        });
        server.start();
        // Kept without a scheme, so tests prepend "http" and can swap the host for localhost.
        base = "://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** runs the task; answers "done <path>" or "failed <httpCode> <errorCode>" */
    private String download(String url, String backup) throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Game", "hsfx");
        KwaiGameDownloadTask task = new KwaiGameDownloadTask.Builder().setDownloadUrl(url)
                .setBackupUrls(Collections.singletonList(backup)).setHeaders(headers)
                .setFilePath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack.bin").getPath()).build();
        final String[] result = new String[1];
        final CountDownLatch end = new CountDownLatch(1);
        KwaiGameDownloader.getInstance().start(task, new KwaiGameDownloadListener() {
            @Override
            public void onStart(KwaiGameDownloadTask t, long soFarBytes) {
            }

            @Override
            public void onProgress(KwaiGameDownloadTask t, long soFarBytes, long totalBytes, float speed) {
            }

            @Override
            public void onCompleted(KwaiGameDownloadTask t, String filePath, String downloadUrl) {
                result[0] = "done " + filePath;
                end.countDown();
            }

            @Override
            public void onFailed(KwaiGameDownloadTask t, String reason, int httpCode, int errorCode, String extra) {
                result[0] = "failed " + httpCode + " " + errorCode;
                end.countDown();
            }

            @Override
            public void onCancel(KwaiGameDownloadTask t, String reason) {
            }
        });
        // Fails the test if neither onCompleted nor onFailed arrives within 10 s.
        assertTrue(end.await(10, TimeUnit.SECONDS));
        // DONE after onCompleted, FAILED after onFailed.
        assertEquals(result[0].startsWith("done") ? KwaiGameDownloadTask.KwaiGameDownloadStatus.DONE
                : KwaiGameDownloadTask.KwaiGameDownloadStatus.FAILED, task.getDownloadStatus());
        return result[0];
    }

    @Test
    public void aMissingFileFailsOverToTheBackupUrl() throws Exception {
        // The text after the last colon of base is the server's port.
        String port = base.substring(base.lastIndexOf(':') + 1);
        // The primary URL uses the host name localhost, so its HttpDns variants are tried before
        // the backup at 127.0.0.1.
        String result = download("http://localhost:" + port + "/gone.bin", "http" + base + "/pack.bin");

        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack.bin");
        assertEquals("done " + file.getPath(), result);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // the host's HttpDns address first, sent with the host name, then the host name itself
        assertEquals("/gone.bin localhost hsfx", requests.get(0));
        assertEquals("/gone.bin localhost:" + port + " hsfx", requests.get(1));
        // Only the backup served the file, and the X-Game header went with all three requests.
        assertEquals("/pack.bin 127.0.0.1 hsfx", requests.get(2));
    }

    @Test
    public void whenEveryUrlFailsTheCallerHearsTheHttpStatus() throws Exception {
        // The 404 reaches the listener as httpCode 404 and errorCode -404.
        assertEquals("failed 404 -404", download("http" + base + "/gone.bin", "http" + base + "/old.bin"));
        // the backup once inside the task's own candidates, and once more by the downloader's retry
        assertEquals(3, requests.size());
        assertTrue(requests.get(2).startsWith("/old.bin"));
    }

    @Test
    public void aWifiOnlyDownloadWaitsForWifi() throws Exception {
        ShadowConnectivityManager network = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
        // An active, connected mobile network, which a WIFI_ONLY task must not download on.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // Clears the static sNetworkReceiver before registering anew against this test's
        // Application.
        TestStatics.set(TaskDespatchManager.class, "sNetworkReceiver", null);
        TaskDespatchManager.registerNetworkStateReceiver(RuntimeEnvironment.getApplication());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slow.bin");
        KwaiGameDownloadTask task = new KwaiGameDownloadTask.Builder().setDownloadUrl("http" + base + "/slow.bin")
                .setFilePath(file.getPath()).setDownloadPolicy(KwaiGameDownloadTask.KwaiGameDownloadPolicy.WIFI_ONLY).build();
        final CountDownLatch progress = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);
        KwaiGameDownloader.getInstance().start(task, new KwaiGameDownloadListener() {
            public void onStart(KwaiGameDownloadTask t, long soFarBytes) {
            }

            public void onProgress(KwaiGameDownloadTask t, long soFarBytes, long totalBytes, float speed) {
                progress.countDown();
            }

            public void onCompleted(KwaiGameDownloadTask t, String filePath, String downloadUrl) {
                done.countDown();
            }

            public void onFailed(KwaiGameDownloadTask t, String reason, int httpCode, int errorCode, String extra) {
            }

            public void onCancel(KwaiGameDownloadTask t, String reason) {
            }
        });
        // The first progress callback means the first half of /slow.bin has arrived.
        assertTrue(progress.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 10; i++) { // on mobile data the task pauses, posted after the callback
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets the server send the rest; a paused client may already have gone, which the server
        // side catches.
        release.countDown();
        // While on mobile data the task must not finish, even though the server has sent
        // everything.
        assertFalse(done.await(500, TimeUnit.MILLISECONDS));

        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Switching to Wi-Fi and broadcasting CONNECTIVITY_ACTION is what wakes the paused task.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Up to 250 rounds of 20 ms, idling the main looper so the broadcast and the restart run.
        for (int i = 0; i < 250 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, done.getCount());
        // The resume asked for the remaining bytes with a Range header rather than starting over.
        assertTrue(requests.toString().contains("range "));
        // The resumed bytes landed right after the first part, so the file equals the body byte
        // for byte.
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
    }
}
