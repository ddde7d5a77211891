/*
 * Runs GameCenterActivity the way the splash screen starts it and calls its Unity-facing methods
 * from a separate thread, as Unity does. A local server is started before each test and stopped
 * after it, and tearDown resets the static debugMode flag so the debug screen does not leak into
 * later tests. Answers are read by polling UnityPlayer.messages while idling the main looper,
 * because the activity posts them to the UI thread.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.Button;

import com.ixnevio.gamecenter.utl.ResourceUtils;
import com.kwai.common.server.AllInServerStandIn;
import com.netease.yofun.plugin.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game activity as the splash opens it and as Unity drives it: by method name, from Unity's own thread. */
@RunWith(RobolectricTestRunner.class)
public class GameCenterActivityTest {
    private final AllInServerStandIn server = new AllInServerStandIn();

    @Before
    public void setUp() throws Exception {
        server.start();
        UnityPlayer.messages.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        BaseMainActivity.debugMode = false;
    }

    /**
     * The intent the splash starts is reused so GameCenterActivity receives the same extras and
     * component as in a real launch.
     */
    private GameCenterActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(GameCenterActivity.class, next).setup().get();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 s, idling the main looper on each pass so
     * posted answers run; returns the oldest message under the key without removing it.
     */
    private String await(String key) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The list is locked while read because the calling thread and posted work may add to
            // it at the same time.
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[1].equals(key)) {
                        return m[2];
                    }
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + key);
    }

    @Test
    public void unityCallsFromItsThreadAreAnsweredOnTheUiThread() throws Exception {
        GameCenterActivity game = launch();
        game.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        Thread unity = new Thread(game::getBattery);
        unity.start();
        unity.join();
        // Right after join the list is still empty: the answer was posted to the main looper and
        // runs only once await idles it.
        assertTrue(UnityPlayer.messages.isEmpty());
        assertEquals("80", await("current_battery"));

        unity = new Thread(() -> game.loginServer("s9"));
        unity.start();
        unity.join();
        assertTrue(await("login_success").contains("\"serverSid\":\"s9\""));
    }

    @Test
    public void debugScreenButtonsReachTheirBridges() throws Exception {
        // Set before launch so the activity builds its debug screen, which holds the quickLogin
        // button.
        BaseMainActivity.debugMode = true;
        GameCenterActivity game = launch();
        Button quickLogin = game.findViewById(ResourceUtils.getId(game, "quickLogin"));
        quickLogin.performClick();
        assertTrue(await("login_success").contains("\"serverSid\":\"10002\""));
    }
}
