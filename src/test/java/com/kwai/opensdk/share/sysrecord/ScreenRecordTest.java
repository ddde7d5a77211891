/*
 * Drives the screen recording that BaseMainActivity.ksRecord starts. Its stages are a free-space
 * check, audio and storage permissions under request code 1001, an invisible
 * PermissionRequestActivity asking for screen-capture consent, the recording itself, and the stop.
 * waitForMessage reads results from UnityPlayer.messages by key, and waitForStart takes started
 * intents from the activity shadows. Plugin 13 of PluginsManager reports isRuning true from the
 * permission stage on and false shortly after the stop. A refused consent is shown to leave
 * nothing for ksSave or ksShare.
 */
package com.kwai.opensdk.share.sysrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.kwai.common.plugins.PluginsManager;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class ScreenRecordTest {

    /** Runs the main looper until Unity got a message with this key; returns its text. */
    private static String waitForMessage(String key, int from) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (int m = from; m < UnityPlayer.messages.size(); m++) {
                if (UnityPlayer.messages.get(m)[1].equals(key)) {
                    return UnityPlayer.messages.get(m)[2];
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("no " + key + " in " + UnityPlayer.messages.size() + " messages");
    }

    /**
     * With forResult it takes intents started for a result, otherwise plain starts. Each call
     * consumes one intent from the shadow's queue, so repeated calls walk through the starts in
     * order.
     */
    private static Intent waitForStart(Activity from, boolean forResult) throws Exception {
        for (int i = 0; i < 500; i++) {
            org.robolectric.shadows.ShadowActivity.IntentForResult result =
                    forResult ? shadowOf(from).getNextStartedActivityForResult() : null;
            Intent intent = forResult ? result == null ? null : result.intent : shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void recordsTheScreenIntoTheFileAfterPermissionsAndConsent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UnityPlayer.messages.clear();
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        File ext = Environment.getExternalStorageDirectory();

        // under 24 MiB free: refused before anything is asked
        ShadowStatFs.registerStats(ext, 100, 100, 100);
        activity.ksRecord();
        assertTrue(waitForMessage("record_vedio_failed", 0).startsWith("104:"));

        // audio and storage permissions are asked first; the start waits for them
        ShadowStatFs.registerStats(ext, 10000, 10000, 10000);
        activity.ksRecord();
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The shadow grants both permissions while the result lists only RECORD_AUDIO as granted,
        // and the start goes on; compare the second test, where storage listed as denied cancels.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1001, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Intent host = waitForStart(activity, false);
        while (host.getComponent() == null) {
            host = waitForStart(activity, false); // the permission prompt went first
        }
        assertEquals(PermissionRequestActivity.class.getName(), host.getComponent().getClassName());
        // While consent is pending the plugin already reports running, and a second ksRecord fails
        // with a text starting "100:".
        assertTrue(PluginsManager.getInstance().getPlugin(13).isRuning());
        // Messages before this index are ignored by the following waits.
        int mark = UnityPlayer.messages.size();
        activity.ksRecord();
        assertTrue(waitForMessage("record_vedio_failed", mark).startsWith("100:"));

        // the invisible host asks for the screen-capture consent; the device's answer carries the projection
        PermissionRequestActivity permission = Robolectric.buildActivity(PermissionRequestActivity.class, host).setup().get();
        Intent consent = waitForStart(permission, true);
        // A dynamic proxy answers false, 0 or null to every call, which lets the recording run
        // without a device projection.
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        // The binder holds the proxy as its local interface, so a lookup by IMediaProjection's
        // name returns it in-process.
        Binder token = new Binder();
        token.attachInterface(projection, IMediaProjection.class.getName());
        Bundle extras = new Bundle();
        // The consent result carries the binder under the platform's EXTRA_MEDIA_PROJECTION key.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        shadowOf(permission).receiveResult(consent, Activity.RESULT_OK, new Intent().putExtras(extras));
        assertEquals("start", waitForMessage("record_vedio_sucess", mark));
        // The host finishes after it reports the start, so the check waits a fixed 200 ms first.
        Thread.sleep(200);
        assertTrue(permission.isFinishing());

        mark = UnityPlayer.messages.size();
        activity.ksStopRecord();
        // On stop the success message carries the recorded file's path, and that file must not be
        // empty.
        String path = waitForMessage("record_vedio_sucess", mark);
        assertTrue(new File(path).length() > 0);
        // The plugin stops on its own shortly after; up to about a second is allowed.
        for (int i = 0; i < 100 && PluginsManager.getInstance().getPlugin(13).isRuning(); i++) {
            Thread.sleep(10);
        }
        assertFalse(PluginsManager.getInstance().getPlugin(13).isRuning());
        assertNotNull(path);

        // a refused consent leaves the file empty: no record to save or share
        mark = UnityPlayer.messages.size();
        activity.ksRecord();
        do {
            host = waitForStart(activity, false); // the first consent's start is listed too
        } while (!host.getComponent().getClassName().equals(PermissionRequestActivity.class.getName()));
        permission = Robolectric.buildActivity(PermissionRequestActivity.class, host).setup().get();
        // A cancelled consent with no data ends in record_vedio_failed with the text "cancel".
        shadowOf(permission).receiveResult(waitForStart(permission, true), Activity.RESULT_CANCELED, null);
        assertEquals("cancel", waitForMessage("record_vedio_failed", mark));
        activity.ksSave();
        assertTrue(waitForMessage("data_success", mark).contains("\"code\":1"));
        activity.ksShare("tag");
        assertEquals("no record", waitForMessage("share_fail", mark));
    }

    @Test
    public void aRefusedStoragePermissionCancelsTheStart() throws Exception {
        UnityPlayer.messages.clear();
        BaseMainActivity activity = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        // Free space is set high so the permission step is reached.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 10000, 10000, 10000);
        activity.ksRecord();
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Storage listed as denied, even with audio granted, cancels the start.
        activity.onRequestPermissionsResult(1001,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("cancel", waitForMessage("record_vedio_failed", 0));
    }
}
