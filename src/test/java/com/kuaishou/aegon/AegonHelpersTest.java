/*
 * Checks the Aegon helpers running without their native library. A CronetInterceptor added to an
 * OkHttpClient sends a request whose path is outside the configured whitelist straight through
 * OkHttp, and a local HttpServer records which headers arrive. Calls backed by native code return
 * -1 or null, whether Aegon is marked initialized or not.
 */
package com.kuaishou.aegon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.kuaishou.aegon.netcheck.NetcheckTaskController;
import com.kuaishou.aegon.okhttp.CronetInterceptor;
import com.kuaishou.aegon.okhttp.CronetInterceptorConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The Aegon helpers as a host app uses them without the native library: requests outside the
 * Cronet whitelist go through OkHttp without the x-aegon-* control headers, and the native-backed
 * calls answer "not available".
 */
@RunWith(RobolectricTestRunner.class)
public class AegonHelpersTest {

    @Test
    public void requestsOutsideTheWhitelistLoseAegonHeaders() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            // Records path, x-aegon-resolve and x-app for each request, so the expected line shows
            // the aegon header stripped (null) while the app header is kept.
            seen.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("x-aegon-resolve")
                    + " " + exchange.getRequestHeaders().getFirst("x-app"));
            // Status 204 with length -1 sends no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        try {
            // Only paths containing /cronet/ are whitelisted, so /plain/a goes through OkHttp.
            CronetInterceptorConfig.setInterceptorWhitelistJson("[\"/cronet/\"]");
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CronetInterceptor()).build();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/plain/a")
                    .header("x-aegon-resolve", "127.0.0.1").header("x-app", "game").build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(204, response.code());
            }
            assertEquals("[/plain/a null game]", seen.toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void nativeBackedCallsAnswerNotAvailable() {
        NetcheckTaskController.TaskListener listener = new NetcheckTaskController.TaskListener() {
            @Override
            public void OnProgress(int progress) {
            }

            @Override
            public void OnFinish(EnumSet<NetcheckTaskController.ErrorCode> errorCode, String msg) {
            }
        };
        // The direct executor Runnable::run would run any listener callback on the calling thread;
        // the task id of -1 means no task was made.
        assertEquals(-1, NetcheckTaskController.CreateTask(NetcheckTaskController.TaskType.DNS_CHECK,
                "example.org", null, listener, Runnable::run));
        assertNull(AegonRequestHelper.getRequestExtraInfoById("r1"));
        Aegon.setInitialized(true);
        try {
            // initialized, but the diagnosis engine is native and missing
            assertEquals(-1, NetcheckTaskController.CreateTask(NetcheckTaskController.TaskType.DNS_CHECK,
                    "example.org", null, listener, Runnable::run));
        } finally {
            // The initialized flag is static, so it is reset even when the assertion fails,
            // keeping later tests from seeing it set.
            Aegon.setInitialized(false);
        }
    }
}
