/*
 * Drives the SDK's privacy consent and permission hint flows against a local config server and a
 * Robolectric activity. Each test resets the two manager singletons, starts the server, calls
 * init, and then drains the main looper while polling for dialogs, because config sync and the
 * prompts it triggers arrive asynchronously. Dialog buttons are found by their exact label text
 * and clicked. Results are read back through task callbacks, the manager's privacy state, the
 * server's request log and the shared preferences that record denials.
 */
package com.kwai.common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixnevio.TestStatics;
import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.opensdk.allin.client.AllInSDKClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.util.concurrent.TimeUnit;

/**
 * Privacy consent after init (config from the SDK server stand-in) and the permission hints with
 * their re-ask throttle.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndPermissionTest {
    /**
     * Started before and stopped after every test; a test that needs a different config assigns
     * its config field before calling init.
     */
    private final AllInServerStandIn server = new AllInServerStandIn();
    /**
     * Resumed activity built in setUp; the permission test starts the request activity from it and
     * reads its started intents and preferences.
     */
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // the managers are process singletons: each test starts from fresh ones
        for (Class<?> type : new Class<?>[]{PermissionRemindManager.class, PermissionLimitManager.class}) {
            // The no-argument constructor is opened by reflection, which also reaches it when it
            // is private.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // The new object replaces the INSTANCE static of the nested holder class named here,
            // so a consent or denial recorded by an earlier test does not carry over.
            TestStatics.set(Class.forName(type.getName() + "$PermissionRemindManagerHolder"), "INSTANCE", constructor.newInstance());
        }
        server.start();
        // setup() runs create, start and resume, giving the SDK a resumed activity to show its
        // dialogs over.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 250 times, 20 ms apart (about 5 seconds), draining the main looper each round so
     * posted dialog work runs. It returns the newest dialog once it is showing and is not after,
     * so passing the previous dialog waits for the one that replaces it, and passing null accepts
     * any dialog. Throws AssertionError when none appears.
     */
    private static Dialog awaitDialog(Dialog after) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != after && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no dialog");
    }

    /**
     * Depth-first search for the first TextView whose whole text equals text; Button extends
     * TextView, so buttons match too. Returns null when nothing matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The label must belong to a Button: a missing label fails with a NullPointerException and a
     * plain TextView with a ClassCastException. Idling afterwards runs whatever the click posted
     * to the main thread.
     */
    private static void click(Dialog dialog, String text) {
        ((Button) find(dialog.getWindow().getDecorView(), text)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call starts another SDK init with a listener that ignores the outcome, so tests follow
     * progress through task callbacks and dialogs instead.
     */
    private void init() {
        AllInSDKClient.init(false, new AllInInitListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String channel) {
            }
        }, "", new int[0]);
    }

    @Test
    public void consentIsAskedAfterInitAndKeptOnceGiven() throws Exception {
        // Index 0 records the dispatched privacy-agree task and index 1 the client's permission
        // listener; arrays let the anonymous classes write them.
        final boolean[] agreed = {false, false};
        // Counts config syncs, one for each init that reaches the server.
        final int[] synced = {0};
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onPrivacyAgree() {
                agreed[0] = true;
            }

            @Override
            public void onConfigSync() {
                synced[0]++;
            }
        });
        AllInSDKClient.getClient().setPermissionListener(new PermissionRemindManager.PermissionAgreeClickListener() {
            @Override
            public void onAgree() {
                agreed[1] = true;
            }
        });
        PermissionRemindManager.getInstance().setPrivacyAgreeListener(() -> { });
        init();
        Dialog remind = awaitDialog(null);
        // The message text is reached from the title label: its parent's second child, then that
        // child's first child, so a change in the dialog layout breaks this path.
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) find(remind.getWindow().getDecorView(), "温馨提示").getParent()).getChildAt(1)).getChildAt(0);
        assertTrue(text.getText().toString().contains("请您充分阅读并理解《用户协议》、《隐私政策》和《儿童隐私保护指引》。"));
        // One init has made exactly one config request by the time the consent dialog shows.
        assertEquals(1, server.received("/config").size());
        // Consent is still pending, so privacy is not yet enabled.
        assertFalse(PermissionRemindManager.isPrivacyEnable());

        // disagreeing asks again; going back to agree shows the consent anew
        click(remind, "不同意");
        Dialog confirm = awaitDialog(remind);
        assertTrue(find(confirm.getWindow().getDecorView(), "暂不") != null);
        init(); // the game bridge's Launcher.init while the prompt shows: nothing more shows
        // Waits for the second init's config sync, with the counter reaching 2, so any dialog it
        // would show has had its chance before the check below.
        for (int i = 0; i < 250 && synced[0] < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is still the newest one, so the second init added no prompt.
        assertSame(confirm, ShadowDialog.getLatestDialog());
        click(confirm, "去同意");
        Dialog again = awaitDialog(confirm);
        // Going back to agree builds a new consent dialog rather than reshowing the first object.
        assertNotSame(remind, again);
        click(again, "同意");
        assertTrue(agreed[0]);
        assertTrue(agreed[1]);
        // Both the manager's stored agree state and the static privacy check now report consent.
        assertTrue(PermissionRemindManager.getInstance().getPrivacyAgreeState());
        assertTrue(PermissionRemindManager.isPrivacyEnable());
    }

    @Test
    public void initsAgainShowNoSecondConsentAndAgreedNoneIsLeft() throws Exception {
        // Counts config syncs so each pass can wait for its own init to finish.
        final int[] synced = {0};
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onConfigSync() {
                synced[0]++;
            }
        });
        // One slot per pass, holding how many dialogs are still showing after that pass's init.
        int[] shown = new int[4];
        for (int inits = 1; inits <= 4; inits++) {
            if (inits == 4) {
                // Before the fourth init, the consent dialog left by the earlier passes is agreed
                // to, so that pass should end with no dialog showing.
                click(ShadowDialog.getLatestDialog(), "同意");
            }
            init(); // the game activity's, then the game bridge's Launcher.init
            // Pass n waits until n syncs have happened, for up to about 5 seconds.
            for (int i = 0; i < 250 && synced[0] < inits; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // Counts every dialog ever shown that is still showing, which also catches a duplicate
            // consent dialog stacked under the newest one.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown[inits - 1] += dialog.isShowing() ? 1 : 0;
            }
        }
        // Trace: passes 1 to 3 each leave the single consent dialog showing, and pass 4, after the
        // agree, leaves none.
        assertArrayEquals(new int[]{1, 1, 1, 0}, shown);
    }

    @Test
    public void noConsentIsAskedWhenTheConfigTurnsItOff() throws Exception {
        // With the consent prompt switched off by the server config, init shows nothing and
        // privacy counts as enabled.
        server.config = "{\"show_privacy_dialog\":false}";
        final boolean[] synced = {false};
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onConfigSync() {
                synced[0] = true;
            }
        });
        init();
        for (int i = 0; i < 250 && !synced[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(synced[0]);
        // No dialog of any kind was shown during this test.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(PermissionRemindManager.isPrivacyEnable());
    }

    @Test
    public void aPermissionHintShowsWhileAskingAndADenialIsNotAskedAgainForTwoDays() throws Exception {
        // Two hints in the order they are later requested; their descriptions are expected joined
        // by a newline in that same order.
        server.config = "{\"permission_hints\":{\"permissions\":[{\"permission\":\"" + Manifest.permission.READ_PHONE_STATE
                + "\",\"desc\":\"to tell devices apart\"},{\"permission\":\"" + Manifest.permission.CAMERA + "\",\"desc\":\"to scan codes\"}]}}";
        init();
        // The consent dialog still shows after init in this config, so it is dismissed before the
        // permission flow starts.
        awaitDialog(null).dismiss();
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA};
        // Request code 2003 goes to the request activity and is echoed in the permission result
        // below.
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity, permissions, 2003);
        Intent request = shadowOf(activity).getNextStartedActivity();
        // The started intent is used to build the request activity, which then shows the hint.
        AllInImeiPermissionRequestActivity host = Robolectric.buildActivity(AllInImeiPermissionRequestActivity.class, request).setup().get();
        // Advances the main looper clock by 600 ms so delayed posts, such as showing the hint,
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof PermissionHintDialog && hint.isShowing());
        assertTrue(find(hint.getWindow().getDecorView(), "to tell devices apart\nto scan codes") != null);

        // Denies READ_PHONE_STATE and grants CAMERA. After 300 ms the hint is closed, and the
        // denial time is stored under the permission name in the ks_permission_request
        // preferences.
        host.onRequestPermissionsResult(2003, permissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(300, TimeUnit.MILLISECONDS);
        assertFalse(hint.isShowing());
        assertTrue(activity.getSharedPreferences("ks_permission_request", Context.MODE_PRIVATE)
                .getLong(Manifest.permission.READ_PHONE_STATE, 0) > 0);
        // Two days in milliseconds: 2 × 24 × 60 × 60 × 1000 = 172,800,000.
        PermissionLimitManager.getInstance().setPermissionLimitTime(2 * 24 * 60 * 60 * 1000L);
        // Empties the queue of started activities so the check below sees only what the next
        // request starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the host's own permission request
        }
        AllInImeiPermissionRequestActivity.startActivityForRequestPermission(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 2003);
        // Asking again for the denied permission inside the two-day window starts no request
        // activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
