/*
 * Tests UpdateTask, the SDK's version check, against ServerListAndUpdateStandIn, which serves the
 * SDK host and an upgrade answer one version above the running app. Each test calls the task's
 * lifecycle hooks in a chosen order, counts /upgrade/check requests with checks, waits in dialog
 * for a showing RemindDialog, and presses its buttons with clickIn. The tests cover gating on
 * privacy consent, registration after app start, a forced update offered by two checks, and a
 * config that turns off the privacy dialog. tearDown dismisses any dialog still showing, so none
 * carries over to the next test.
 */
package com.kwai.opensdk.kwaigame.internal.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.dialog.RemindDialog;
import com.kwai.common.gateway.standin.ServerListAndUpdateStandIn;
import com.kwai.common.internal.upgrade.UpdateManager;
import com.kwai.common.permission.PermissionRemindManager;
import com.kwai.common.utils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

/** The SDK's version check: once, after consent or when no privacy dialog is due; the update is offered. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {
    private final ServerListAndUpdateStandIn server = new ServerListAndUpdateStandIn();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        server.serveSdkHost();
        // One above the app's version code, so every check finds an update to offer.
        server.latestVersionCode = DataUtil.getAppVersionCode() + 1;
        server.latestVersionName = "9.9";
        // The activity the dialogs show on and the download intent is started from.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        if (ShadowDialog.getLatestDialog() != null) { // one update dialog at a time: none is left to the next test
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * Counts only requests to the upgrade check path among everything the server recorded.
     */
    private int checks() {
        int n = 0;
        synchronized (server.requests) {
            for (String path : server.requests) {
                n += path.equals("/upgrade/check") ? 1 : 0;
            }
        }
        return n;
    }

    /** the update dialog, once the answer has come (up to 5 s) */
    private RemindDialog dialog() throws InterruptedException {
        // Up to 250 rounds of 20 ms, about 5 s, idling the main looper so the dialog posted after
        // the answer can show.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowDialog.getLatestDialog() instanceof RemindDialog && ShadowDialog.getLatestDialog().isShowing()) {
                return (RemindDialog) ShadowDialog.getLatestDialog();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no update dialog");
    }

    /**
     * Searches the view tree depth first for a Button whose text equals text and clicks the first
     * one found; false if none matches.
     */
    private static boolean clickIn(View view, String text) {
        // getText returns a CharSequence, so contentEquals compares the text rather than object
        // identity.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickIn(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void checksOnceAfterConsentAndOffersTheDownload() throws Exception {
        // Without consent, the app-start and privacy hooks below must not check yet.
        PermissionRemindManager.getInstance().setPrivacyAgreeState(false);
        UpdateTask task = new UpdateTask();
        task.onAppStartMainProcess();
        task.onPrivacyAgree();
        PermissionRemindManager.getInstance().setPrivacyAgreeState(true);
        // Consent is now recorded, so this call starts the one check.
        task.onPrivacyAgree();
        RemindDialog dialog = dialog();
        // Calls to any hook after the check has run must not start another.
        task.onAppStartMainProcess();
        task.onConfigSync();
        task.onPrivacyAgree();
        assertEquals(1, checks());

        // The dialog's button that starts the download; it opens the apk URL with ACTION_VIEW.
        assertTrue(clickIn(dialog.getWindow().getDecorView(), "更新"));
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertTrue(download.getDataString().endsWith("/apk/game-" + server.latestVersionCode + ".apk"));
        // The offered apk URL is served by the server, answering 200.
        assertEquals(200, ((HttpURLConnection) new URL(download.getDataString()).openConnection()).getResponseCode());
    }

    @Test
    public void aReturningPlayerIsOfferedTheUpdateWhenTheSdkRegistersTheTaskAfterTheAppStart() throws Exception {
        PermissionRemindManager.getInstance().setPrivacyAgreeState(true); // in an earlier session
        TaskDespatchManager.registerTask(new UpdateTask()); // as KwaiUpgradeDispatcher does at the SDK's init
        // Registering the task alone, with consent already given, leads to the check and the
        // dialog.
        assertTrue(dialog().isShowing());
        assertEquals(1, checks());
    }

    @Test
    public void aForcedUpdateOfferedByBothChecksShowsOnceAndTakenLeavesTheGame() throws Exception {
        PermissionRemindManager.getInstance().setPrivacyAgreeState(true);
        // A minimum version equal to the latest makes the update forced.
        server.minVersionCode = server.latestVersionCode;
        new UpdateTask().onAppStartMainProcess();
        RemindDialog forced = dialog();
        final boolean[] answered = {false};
        UpdateManager.getInstance().checkNeedUpdate((needUpdate, info) -> answered[0] = true); // as at init
        // Waits up to 250 × 20 ms for the init check's callback.
        for (int i = 0; i < 250 && !answered[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(answered[0]);
        // The second check showed no new dialog; the forced one is still the latest.
        assertSame(forced, ShadowDialog.getLatestDialog());

        assertTrue(clickIn(forced.getWindow().getDecorView(), "更新"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // Taking the forced update also finishes the game's activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPrivacyDialogTheConfigStartsItAndInitOnlyOffersAForcedUpdate() throws Exception {
        PermissionRemindManager.getInstance().setPrivacyAgreeState(false);
        // A saved global config saying no privacy dialog is shown, so the config sync may start
        // the check without consent.
        DataUtil.saveSPValue("global_config", "{\"show_privacy_dialog\":false}");
        UpdateTask task = new UpdateTask(false);
        task.onConfigSync();
        assertTrue(clickIn(dialog().getWindow().getDecorView(), "更新"));
        // Pressing the button on this dialog starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(1, checks());

        // A second check at init; wait up to 50 × 20 ms for it to reach the server.
        task.onInitSuccess();
        for (int i = 0; i < 50 && checks() < 2; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // A check at init whose update isn't forced shows no dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.minVersionCode = server.latestVersionCode;
        task.onInitSuccess();
        RemindDialog forced = dialog();
        // The forced dialog can't be dismissed by cancelling.
        assertFalse(shadowOf(forced).isCancelable());
        // The dialog's other button, which finishes the activity.
        assertTrue(clickIn(forced.getWindow().getDecorView(), "退出游戏"));
        assertTrue(activity.isFinishing());
    }
}
