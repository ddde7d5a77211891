/*
 * Runs the voice room against one LoopbackLinkServer and one VoipServerStandIn shared by the whole
 * class, whose addresses are passed in through system properties. setUp resets the voice server's
 * behaviour fields, binds KwaiLinkService to its binder, grants RECORD_AUDIO and builds a
 * BaseMainActivity; tearDown logs the signal manager off. Tests that need the link call connect
 * first. It inits AllInSDKClient, resets VoipClient's isInit flag, agrees to privacy, waits for
 * the signal manager, then connects with a Base64 config. waitFor drives the main looper in 100 ms
 * clock steps, which is what lets timed work such as heartbeats run.
 */
package com.kwai.opensdk.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.util.Base64;

import com.ixnevio.gamecenter.BaseMainActivity;
import com.kwai.common.internal.AllInImeiPermissionRequestActivity;
import com.ixnevio.gamecenter.KuaishouVoipRoom;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.standin.LoopbackLinkServer;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.common.internal.config.AllInInitListener;
import com.kwai.common.server.AllInServerStandIn;
import com.kwai.common.utils.DataUtil;
import com.kwai.opensdk.allin.client.AllInSDKClient;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CustomProtoEvent;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;
import com.kwai.opensdk.voip.standin.VoipServerStandIn;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * The game's voice room: KuaishouVoipRoom → VoipClient → KSRtcKitManager → KSRtcKit → Arya
 * (stand-in), with the room calls on the voice-room server stand-in and the Arya signalling over
 * the long link to the loopback link server.
 */
@RunWith(RobolectricTestRunner.class)
public class VoipRoomTest {
    /**
     * The game account id used to connect; the server's request log, the speaker checks and the
     * reports are expected to carry it.
     */
    private static final String UID = "9001";
    // one pair of servers for the class: the voice plugin and the signal link keep their server
    // from their first start, as they do in the app
    private static LoopbackLinkServer link;
    private static VoipServerStandIn voip;
    private final KuaishouVoipRoom room = new KuaishouVoipRoom();

    @BeforeClass
    public static void startServers() throws Exception {
        link = new LoopbackLinkServer();
        voip = new VoipServerStandIn(link);
        // These properties give the code under test the two servers' addresses; stopServers clears
        // them so they do not reach later test classes in the same JVM.
        System.setProperty("kwai.voip.host", voip.getUrl());
        System.setProperty("kwai.provision.host", voip.getHost());
        System.setProperty("kwai.link.server", "127.0.0.1:" + link.getPort());
    }

    @AfterClass
    public static void stopServers() {
        voip.stop();
        link.stop();
        System.clearProperty("kwai.voip.host");
        System.clearProperty("kwai.provision.host");
        System.clearProperty("kwai.link.server");
    }

    @Before
    public void setUp() {
        // Each test starts from a server that accepts joins, keeps rooms active and uses 200 ms
        // heartbeats; tests change these fields to get a refused join (joinResult 0) or a disabled
        // room (roomStatus 0).
        voip.joinResult = 1;
        voip.roomStatus = 1;
        voip.heartbeatPeriod = 200;
        Application app = RuntimeEnvironment.getApplication();
        // Maps KwaiLinkService to its binder singleton, so a bindService call from the link gets
        // that binder in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KwaiLinkService.class), KwaiLinkServiceBinder.getInstance());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UnityPlayer.messages.clear();
        Robolectric.buildActivity(BaseMainActivity.class).setup();
    }

    @After
    public void tearDown() {
        AtomicBoolean done = new AtomicBoolean();
        // Logging off after each test lets the next connect start a new session; the wait is
        // bounded by waitFor's limit.
        KwaiSignalManager.getInstance().logoff(ok -> done.set(true));
        waitFor(done::get);
    }

    private void connect() {
        // the game starts the SDK first; it stores the app id the kit names itself by
        AllInSDKClient.init(false, new AllInInitListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(String channel) {
            }
        }, "", new int[0]);
        VoipClient client = VoipClient.getInstance();
        // the plugin lives as long as the process: a test before this one in the same JVM may
        // have started its link already, without the link server setting
        try {
            java.lang.reflect.Field isInit = VoipClient.class.getDeclaredField("isInit");
            isInit.setAccessible(true);
            // Forcing isInit to false makes the following onPrivacyAgree initialise again, this
            // time with the link server properties set.
            isInit.setBoolean(client, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        client.onPrivacyAgree();
        // Runs work posted by onPrivacyAgree before waiting for isInited.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(KwaiSignalManager::isInited);
        // The config reaches connect as Base64 of UTF-8 JSON with no line breaks; im_app_id 7 is
        // the value linkRegistersWithTheConfiguredAppId expects the link to register.
        String config = "{\"im_app_id\":7,\"sid\":\"game\",\"ssecurity\":\"s\",\"service_token\":\"t\"}";
        client.connect(UID, Base64.encodeToString(config.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), null, null);
        // connect counts as done only once the signal manager can send.
        assertTrue(waitFor(KwaiSignalManager.getInstance()::isSendAvailableState));
    }

    /** The last message sent to Unity under key, once it has come (up to 10 s). */
    private static String unity(String key) {
        String[] found = new String[1];
        waitFor(() -> {
            synchronized (UnityPlayer.messages) {
                for (String[] m : UnityPlayer.messages) {
                    if (m[1].equals(key)) {
                        found[0] = m[2];
                    }
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Each round advances the main looper's clock by 100 ms and runs what is due, checks the
     * condition, then sleeps 20 ms of real time for background threads. After 500 rounds, or on
     * interrupt, it returns false.
     */
    private static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            // moves the clock too, so the room heartbeats (200 ms apart) come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    @Test
    public void gameJoinsTalksAndLeavesTheRoom() throws Exception {
        List<String> events = new CopyOnWriteArrayList<>();
        IKwaiLogger logger = Azeroth.get().getLogger();
        // A proxy records each custom proto event's type and passes every call on to the original
        // logger, which is put back once the QoS event has been seen.
        Azeroth.get().setLogger((IKwaiLogger) Proxy.newProxyInstance(IKwaiLogger.class.getClassLoader(),
                new Class<?>[]{IKwaiLogger.class}, (proxy, m, args) -> {
                    if (m.getName().equals("addCustomProtoEvent")) {
                        events.add(((CustomProtoEvent) args[0]).type());
                    }
                    return m.invoke(logger, args);
                }));
        connect();
        // the room's reports go to the SDK server from here on
        AllInServerStandIn sdk = new AllInServerStandIn();
        sdk.start();
        room.joinVoipRoom("r1", true, true);
        // An empty text under joinVoipRoomSucc means the join succeeded.
        assertEquals("", unity("joinVoipRoomSucc"));
        // the Arya stand-in sent its join signal over the link, and the server's push started the call
        assertTrue(waitFor(() -> link.getReceivedCommands().contains("Global.Arya.PlatformLive")));
        assertTrue(waitFor(() -> VoipClient.getInstance().isMicOpened()));
        // the call's QoS goes to the event log
        assertTrue(waitFor(() -> events.contains("vp_stat_event")));
        Azeroth.get().setLogger(logger);

        // With the mic open after the join, the user is an active speaker, the speaker list is a
        // JSON array holding only UID, and the mic volume reads 50.
        room.isActiveSpeaker(UID);
        assertEquals("true", unity("is_activespeaker"));
        room.getActiveSpeaker();
        assertEquals("[\"" + UID + "\"]", unity("active_speaker"));
        room.getMicVolume(UID);
        assertEquals("50", unity("mic_volume"));

        // After closeMic, Unity hears speakerChange "true", and the client stops counting the user
        // as an active speaker some time later, hence the waitFor.
        room.closeMic();
        assertEquals("true", unity("speakerChange"));
        room.isActiveSpeaker(UID);
        assertTrue(waitFor(() -> !VoipClient.getInstance().isActiveSpeaker(UID)));

        room.exitVoipRoom();
        assertEquals("true", unity("exitRoom"));
        // The server logs requests as "join" or "leave", the room id and the uid.
        assertTrue(waitFor(() -> voip.getRequests().contains("leave r1 " + UID)));
        assertTrue(voip.getRequests().contains("join r1 " + UID));
        // the enter and exit reports name the game's account, not the result code
        List<String> accounts = new CopyOnWriteArrayList<>();
        // Reports arrive later, so the matching list is rebuilt each round until it holds two
        // entries.
        assertTrue(waitFor(() -> {
            accounts.clear();
            for (java.util.Map<String, String> report : sdk.received("/report")) {
                if (report.get("action").matches("allin_sdk_voip_(enter|exit)")) {
                    accounts.add(report.get("action") + " " + report.get("game_account_id"));
                }
            }
            return accounts.size() == 2;
        }));
        sdk.stop();
        assertTrue(accounts.contains("allin_sdk_voip_enter " + UID));
        assertTrue(accounts.contains("allin_sdk_voip_exit " + UID));
    }

    @Test
    public void linkRegistersWithTheConfiguredAppId() {
        // init gives the link the stored app id, none before the first connect
        DataUtil.setIMAppId(0);
        connect();
        assertEquals(7, link.getRegisteredAppId());
    }

    @Test
    public void joinWaitsForTheMicrophonePermission() {
        Application app = RuntimeEnvironment.getApplication();
        // Overrides the grant made in setUp, so the join has to ask.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        connect();
        // The SDK's request is looked for in this activity's started-activity queue.
        BaseMainActivity game = Robolectric.buildActivity(BaseMainActivity.class).setup().get();
        room.joinVoipRoom("r5", true, true);
        // the SDK asks through its own invisible activity, which hands the answer back to the SDK
        assertTrue(waitFor(() -> shadowOf(game).peekNextStartedActivity() != null));
        Activity asking = Robolectric.buildActivity(AllInImeiPermissionRequestActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Result 0 is PERMISSION_GRANTED; the answer passes back to the SDK and the pending join
        // completes.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        assertEquals("", unity("joinVoipRoomSucc"));
        room.exitVoipRoom();
        assertEquals("true", unity("exitRoom"));
    }

    @Test
    public void refusedJoinsAndServerSideEndsReachTheGame() {
        // An empty room id fails with "param error", before any connect.
        room.joinVoipRoom("", true, true);
        assertEquals("param error", unity("joinVoipRoomFailed"));
        connect();
        // The refusal arrives later, so the test waits for the exact failure text.
        voip.joinResult = 0;
        room.joinVoipRoom("r2", true, true);
        assertTrue(waitFor(() -> "join refused".equals(unity("joinVoipRoomFailed"))));

        voip.joinResult = 1;
        List<String> events = new CopyOnWriteArrayList<>();
        // enter calls VoipClient directly, so the outcomes arrive as callback tags in events.
        enter("r3", events);
        assertTrue(waitFor(() -> events.contains("success")));
        // With room status 0 on the server, the client hears onRoomDisable and then stops running.
        voip.roomStatus = 0;
        assertTrue(waitFor(() -> events.contains("roomDisable")));
        assertTrue(waitFor(() -> !VoipClient.getInstance().isRuning()));

        events.clear();
        // Reset so that r4 starts as an active room.
        voip.roomStatus = 1;
        enter("r4", events);
        assertTrue(waitFor(() -> events.contains("success")));
        // A removal on the server side reaches the client as onExitRoom.
        voip.removeFromRoom("r4", UID);
        assertTrue(waitFor(() -> events.contains("exit")));
    }

    /**
     * Each callback appends one tag to events, and an error also appends its code, so tests poll
     * the list with waitFor.
     */
    private static void enter(String roomId, List<String> events) {
        VoipParam param = new VoipParam();
        param.setRoomId(roomId);
        VoipClient.getInstance().enterRoom(param, new ICallBack() {
            @Override
            public void onEnterRoomError(int code, String msg) {
                events.add("error " + code);
            }

            @Override
            public void onEnterRoomSuccess() {
                events.add("success");
            }

            @Override
            public void onExitRoom() {
                events.add("exit");
            }

            @Override
            public void onNetworkNotGood() {
                events.add("networkNotGood");
            }

            @Override
            public void onRoomDisable() {
                events.add("roomDisable");
            }

            @Override
            public void onSpeakerChange() {
                events.add("speakerChange");
            }
        });
    }
}
