/*
 * Exercises quick jumps defined by the SDK config: a tip dialog whose button opens a store link,
 * and an image dialog whose picture opens a web page. setUp serves an 8×8 PNG from a loopback HTTP
 * server on a free port, puts its address into the config, builds an activity and waits for the
 * config sync after init. Each test then calls quickJump on the client and reads the dialogs,
 * started intents and result codes that the listener collects.
 */
package com.kwai.common.quickjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.kwai.common.ActivityLifeCycleManager;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.view.LoadingView;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.opensdk.allin.client.ISDKClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Quick jumps as the SDK config (from the SDK server stand-in) describes them: the rate prompt that
 * opens the store link, and a picture (fetched from a loopback server) that opens a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickJumpTest {
    private final AllInServerStandIn server = new AllInServerStandIn();
    private HttpServer images;
    /**
     * Result codes in the order the listener receives them; each test reads the first.
     */
    private final List<Integer> results = new ArrayList<>();
    private final QuickJumpListener listener = (code, msg) -> results.add(code);
    /**
     * Loopback base URL with the port the image server was given, used for the image and page
     * links.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        server.start();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes a blank 8×8 ARGB bitmap as PNG once; the handler replies with the same bytes to
        // every request.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system choose a free port, which is read back below.
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/event.png", exchange -> {
            // Declares the exact body length before writing the body; closing the stream ends the
            // exchange.
            exchange.sendResponseHeaders(200, png.size());
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png.toByteArray());
            }
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort();
        // Turns the consent prompt off so no consent dialog shows, and defines the rate and event
        // keys the tests use. The event image and page links point at the image server.
        server.config = "{\"show_privacy_dialog\":false,\"game_jump_conf\":["
                + "{\"conf_key\":\"rate\",\"function_type\":2,\"jump_detail\":{\"jump_link\":\"market://details?id=game\",\"jump_type\":2}},"
                + "{\"conf_key\":\"event\",\"function_type\":1,\"jump_detail\":{\"image_link\":\"" + base + "/event.png\","
                + "\"jump_link\":\"" + base + "/event.html\",\"jump_type\":3}}]}";
        // Gives the SDK a resumed activity to show its dialogs over.
        Robolectric.buildActivity(Activity.class).setup();
        final boolean[] synced = {false};
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onConfigSync() {
                synced[0] = true;
            }
        });
        AllInSDKClient.init(false, new AllInInitListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String channel) {
            }
        }, "", new int[0]);
        // Waits up to about 5 seconds for the config sync that init starts, draining the main
        // looper between checks.
        for (int i = 0; i < 250 && !synced[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void tearDown() {
        server.stop();
        images.stop(0);
    }

    /**
     * Depth-first search for the first view of the given type, starting with the view itself;
     * returns null when there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theRatePromptOpensTheStoreLink() {
        ISDKClient client = AllInSDKClient.getClient();
        assertTrue(client.checkQuickJumpEnable("rate"));
        // The tip dialog is read straight after the call, with no looper idle, and no result is
        // reported until its button is pressed.
        client.quickJump("rate", false, listener);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(results.isEmpty());
        // Presses the first Button found in the dialog's view tree.
        find(tip.getWindow().getDecorView(), Button.class).performClick();
        // The store intent is started from the application context, so it is read from the
        // application's shadow.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=game", view.getDataString());
        // Code 0 is reported once the link has been opened.
        assertEquals(0, (int) results.get(0));
    }

    @Test
    public void thePictureOpensTheWebPage() throws Exception {
        AllInSDKClient.getClient().quickJump("event", false, listener);
        Dialog image = null;
        // The image is fetched over HTTP off the main thread, so this polls for up to 250 rounds
        // until the newest dialog is the image dialog.
        for (int i = 0; i < 250 && !(image instanceof GameJumpImageDialog); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            image = ShadowDialog.getLatestDialog();
            Thread.sleep(20);
        }
        assertTrue(image.isShowing());
        find(image.getWindow().getDecorView(), ImageView.class).performClick();
        // Clicking the picture closes the image dialog and opens a dialog holding a WebView loaded
        // with the configured page link.
        assertFalse(image.isShowing());
        WebView web = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals(base + "/event.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(0, (int) results.get(0));
    }

    @Test
    public void aPictureAskedForTwiceLeavesNoSpinner() throws Exception {
        AllInSDKClient.getClient().quickJump("event", false, listener);
        // Two requests for the same key run back to back, before any image has loaded.
        AllInSDKClient.getClient().quickJump("event", false, listener);
        int shown = 0;
        for (int i = 0; i < 250 && shown < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = 0;
            // Counts image dialogs that were shown and are still showing; the loop ends once both
            // are.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown += dialog instanceof GameJumpImageDialog ? 1 : 0;
            }
            Thread.sleep(20);
        }
        assertEquals(2, shown);
        // No loading spinner remains in the last tracked activity once both dialogs are up.
        assertNull(find(ActivityLifeCycleManager.getInstance().getLastActivity().getWindow().getDecorView(), LoadingView.class));
    }

    @Test
    public void anUnknownKeyIsAConfigError() {
        // A key absent from the config is reported as not enabled, and a jump to it reports the
        // config error code.
        assertFalse(AllInSDKClient.getClient().checkQuickJumpEnable("missing"));
        AllInSDKClient.getClient().quickJump("missing", false, listener);
        assertEquals(GameJumpManager.ERROR_CODE_CONFIG_ERROR, (int) results.get(0));
    }
}
