/*
 * Drives BaseMainActivity under Robolectric and checks what it sends to Unity through the recorded
 * UnityPlayer.messages list. Each entry is a three-string array: game object, key, payload. setUp
 * clears that list and builds a fresh activity, so each test sees only its own sends. The tests
 * cover the splash hand-off, the device-info answers, opening a web page, the exit dialog and a
 * scheduled restart.
 */
package com.ixnevio.gamecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.BatteryManager;

import com.kwai.common.internal.router.KwaiWebActivity;
import com.netease.yofun.plugin.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseMainActivityTest {
    private BaseMainActivity activity;

    @Before
    public void setUp() {
        // UnityPlayer.messages is static and outlives a test, so it is emptied before the activity
        // is built and can send anything.
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
    }

    /**
     * Scans from the newest entry back, so a key sent more than once yields its latest payload; it
     * also checks that the message was addressed to BaseMainActivity.UNITY_GAME_OBJECT.
     */
    private String lastMessage(String key) {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            String[] m = UnityPlayer.messages.get(i);
            if (m[1].equals(key)) {
                assertEquals(BaseMainActivity.UNITY_GAME_OBJECT, m[0]);
                return m[2];
            }
        }
        throw new AssertionError("no message " + key);
    }

    @Test
    public void splashEndsAndOpensTheGameActivityByName() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        boolean inBuild;
        // GameCenterActivity is looked up by name, so the test passes whether or not that class is
        // in the build: a started activity is expected only when the class loads.
        try {
            Class.forName("com.ixnevio.gamecenter.GameCenterActivity");
            inBuild = true;
        } catch (ClassNotFoundException e) {
            inBuild = false;
        }
        assertEquals(inBuild, next != null);
        if (inBuild) {
            assertEquals("com.ixnevio.gamecenter.GameCenterActivity", next.getComponent().getClassName());
        }
    }

    @Test
    public void onCreateMakesTheActivityUnitysCurrentOne() {
        assertEquals(activity, UnityPlayer.currentActivity);
        assertEquals(activity, BaseMainActivity.baseMainActivity);
    }

    @Test
    public void deviceValuesAnswerUnity() throws Exception {
        // Battery level 30 on a scale of 200 gives 30 * 100 / 200 = 15, the percentage Unity is
        // expected to receive.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 200));
        activity.getCurrBattery();
        assertEquals("15", lastMessage("current_battery"));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 4000;
        info.availMem = 1000;
        // The shadow's memory info is what getIxnevioMemory reads, so the JSON totals must echo
        // 4000 and 1000.
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        activity.getIxnevioMemory();
        JSONObject memory = new JSONObject(lastMessage("get_memory"));
        assertEquals(4000, memory.getLong("totalMem"));
        assertEquals(1000, memory.getLong("availMem"));

        activity.updateInfoBasic();
        JSONObject app = new JSONObject(lastMessage("get_app_info"));
        assertEquals("2.0.0", app.getString("versionName"));
        assertEquals(15050, app.getInt("versionCode"));

        // The text passed in must land as the first item of the primary clip.
        activity.clipoboard("code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void anOpenedPageShowsTheGivenTitle() {
        // Activities started during setup are dropped first, so the next started intent is the
        // page opened here.
        shadowOf(activity).clearNextStartedActivities();
        // Port 1 on the loopback host is used; only the title handed to the started page is
        // checked, not any page load.
        activity.ksOpenUrl("http://127.0.0.1:1/notice", false, "Notice");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("Notice", Robolectric.buildActivity(KwaiWebActivity.class, page).setup().get().getTitle().toString());
    }

    @Test
    public void exitDialogClosesTheGameOnlyWhenConfirmed() {
        activity.showExitGame();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button must leave the activity running; a second dialog is then shown and
        // confirmed with the positive button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(!activity.isFinishing());
        activity.showExitGame();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restartSchedulesTheLauncher() {
        activity.yk_restartApplication();
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The alarm's PendingIntent is unwrapped to its saved intent, which must point at
        // SplashActivity, and the activity itself must be finishing.
        Intent scheduled = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), scheduled.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
