/*
 * Tests the game's JSON bridge end to end inside Robolectric. setUp starts an AllInServerStandIn
 * server, attaches AllinBridgeProvider to the Application, sets up an Activity, and registers a
 * receiver that parses each GAME_RECEIVER broadcast's "data" into replies. send wraps router,
 * function and data in the request envelope, broadcasts it explicitly to AllinBridgeReceiver and
 * idles the main looper so the receiver runs. reply then looks for the answer to one function,
 * removing it from replies so the same answer is never matched twice. The tests cover init, login
 * and logout, sub-games, unsupported calls and the Downloader bridge.
 */
package com.kwai.opensdk.allin.gamebridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.os.Looper;

import com.kwai.common.server.AllInServerStandIn;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.allin.client.AntiAddictClient;
import com.kwai.opensdk.allin.gamebridge.provider.AllinBridgeProvider;
import com.kwai.opensdk.allin.gamebridge.receiver.AllinBridgeReceiver;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The game's JSON bridge: a request broadcast to AllinBridgeReceiver reaches a bridge, and its
 * answer comes back as the GAME_RECEIVER broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class AllinBridgeTest {
    private final AllInServerStandIn server = new AllInServerStandIn();
    /**
     * Filled by the receiver on the main looper and read by the test thread between idles.
     */
    private final List<JSONObject> replies = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        app = RuntimeEnvironment.getApplication();
        // as Android does at start: the manifest's provider, attached to the Application
        new AllinBridgeProvider().attachInfo(app, new ProviderInfo());
        // setup() creates, starts and resumes the activity, giving the SDK a foreground activity.
        Robolectric.buildActivity(Activity.class).setup();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // A reply whose data isn't JSON fails the test from inside the receiver.
                    replies.add(new JSONObject(intent.getStringExtra("data")));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }, new IntentFilter("com.kwai.opensdk.allin.bridge.GAME_RECEIVER"), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** as the game sends it: an explicit broadcast to the receiver with the request in "data" */
    private void send(String router, String function, String data) {
        // The sessionId is fixed at 7. data is inserted as raw JSON, so callers pass text such as
        // {} or null; router and function are not escaped.
        String request = "{\"header\":{\"navigation\":\"gameToSDK\",\"sessionId\":\"7\"},\"request\":{\"router\":\""
                + router + "\",\"function\":\"" + function + "\",\"data\":" + data + "}}";
        // An explicit broadcast aimed at the receiver class, as the game sends it.
        app.sendBroadcast(new Intent().setClass(app, AllinBridgeReceiver.class).putExtra("data", request));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the response of the next reply to function, waiting up to 5 s */
    private JSONObject reply(String function) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s. Each round scans a copy of the list, because
        // matches are removed from the original.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (JSONObject reply : new ArrayList<>(replies)) {
                // optString skips replies that have no function, but a reply without a response
                // object throws here.
                if (function.equals(reply.getJSONObject("response").optString("function"))) {
                    replies.remove(reply);
                    return reply.getJSONObject("response");
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply to " + function);
    }

    @Test
    public void initThroughTheReceiverIsAnswered() throws Exception {
        // attachInfo in setUp is what gives the bridge its Application.
        assertSame(app, AllinBridge.getInstance().getApplication());
        send("Launcher", "init", "{}");
        JSONObject response = reply("init");
        assertEquals("Launcher", response.getString("router"));
        // The channel value comes from the server's configuration.
        assertEquals("mumu", response.getJSONObject("data").getString("channel"));
    }

    @Test
    public void accountRequestsAnsweredFromTheSdksCallbacks() throws Exception {
        send("Account", "login", "{}");
        // Logging in through the bridge also marks the player as gaming for anti-addiction, which
        // logout clears again.
        assertTrue(reply("login").getJSONObject("data").getString("gameUserId").startsWith("g_mumu_"));
        // anti-addiction asks whether the player is in the game
        assertTrue(AntiAddictClient.getDelegate().isGaming());
        send("Account", "logout", "{}");
        JSONObject logout = reply("logout");
        assertFalse(logout.has("error"));
        assertFalse(AntiAddictClient.getDelegate().isGaming());
    }

    @Test
    public void aLoginWithoutDataUsesTheDefaultFlow() throws Exception {
        // A literal JSON null as data must still give a normal login.
        send("Account", "login", "null");
        assertTrue(reply("login").getJSONObject("data").getString("gameUserId").startsWith("g_mumu_"));
    }

    @Test
    public void aLoginInsideASubGameSignsInItsGameIdUntilItIsLeft() throws Exception {
        // Sets up the sub-game first; the login below signs in its game user id, and setdown
        // clears it again.
        send("SubGame", "setup", "{\"appId\":\"sub_app\"}");
        reply("setup");
        send("SubGame", "login", "{\"appId\":\"sub_app\"}");
        String gameUserId = reply("login").getJSONObject("data").getString("gameUserId");
        assertEquals(gameUserId, MultiGame.getInstance().getCurrentParasiticGameId());
        send("SubGame", "setdown", "{}");
        reply("setdown");
        assertNull(MultiGame.getInstance().getCurrentParasiticGameId());
    }

    @Test
    public void unknownFunctionsAndRoutersAreNotSupported() throws Exception {
        send("Account", "fly", "{}");
        send("Rocket", "login", "{}");
        // Requests to an unknown function or router get no reply at all; the main looper has
        // already been idled by send when this is checked.
        assertTrue(replies.isEmpty());
        // isSupportFunction answers false for an unknown function or router and true for
        // Downloader.quickStart.
        send("App", "isSupportFunction", "{\"router\":\"Account\",\"function\":\"fly\"}");
        assertFalse(reply("isSupportFunction").getJSONObject("data").getBoolean("support"));
        send("App", "isSupportFunction", "{\"router\":\"Rocket\",\"function\":\"login\"}");
        assertFalse(reply("isSupportFunction").getJSONObject("data").getBoolean("support"));
        send("App", "isSupportFunction", "{\"router\":\"Downloader\",\"function\":\"quickStart\"}");
        assertTrue(reply("isSupportFunction").getJSONObject("data").getBoolean("support"));
    }

    @Test
    public void downloadProgressIsSentWithADecimalPointInAnyLocale() throws Exception {
        Locale locale = Locale.getDefault();
        // German formatting uses a decimal comma, so formatting that follows the default locale
        // would send "0,00" here.
        Locale.setDefault(Locale.GERMANY);
        try {
            // Nothing listens on port 1 of the loopback address, so the download makes no progress
            // and the value stays at zero.
            send("Downloader", "quickStart", "{\"url\":\"http://127.0.0.1:1/pack.bin\",\"filePath\":\""
                    + new File(app.getFilesDir(), "none.bin") + "\"}");
            String id = reply("quickStart").getJSONObject("data").getString("downloadId");
            send("Downloader", "progress", "{\"downloadId\":\"" + id + "\"}");
            assertEquals("0.00", reply("progress").getJSONObject("data").getString("value"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void downloaderBridgeDownloadsAndReportsTheTask() throws Exception {
        // 50000 zero bytes, served with their exact length as Content-Length.
        byte[] body = new byte[50000];
        // Port 0 lets the system pick a free port, read back with getAddress below.
        HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/pack.bin", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        files.start();
        try {
            File target = new File(app.getFilesDir(), "pack.bin");
            send("Downloader", "quickStart", "{\"url\":\"http://127.0.0.1:" + files.getAddress().getPort()
                    + "/pack.bin\",\"filePath\":\"" + target + "\"}");
            String id = reply("quickStart").getJSONObject("data").getString("downloadId");
            String status = "";
            // Asks for the status up to 250 times, 20 ms apart, until it is DONE.
            for (int i = 0; i < 250 && !status.equals("DONE"); i++) {
                // known from the start: the task is kept before the download begins
                send("Downloader", "status", "{\"downloadId\":\"" + id + "\"}");
                status = reply("status").getJSONObject("data").getString("value");
                Thread.sleep(20);
            }
            assertEquals("DONE", status);
            send("Downloader", "receiveByte", "{\"downloadId\":\"" + id + "\"}");
            // The byte count the bridge reports and the size of the file on disk must both match
            // what the server sent.
            assertEquals(body.length, reply("receiveByte").getJSONObject("data").getLong("value"));
            assertEquals(body.length, target.length());
        } finally {
            // stop(0) closes the server without waiting for open exchanges.
            files.stop(0);
        }
    }
}
