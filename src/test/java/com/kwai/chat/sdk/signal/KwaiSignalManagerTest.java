/*
 * Drives the signal link in Robolectric against a LoopbackLinkServer listening on a local port.
 * Each test first sets the server's answers, then calls start to init and log in through the
 * KwaiSignalManager singleton. It then polls with waitFor, or with waitAdvancing where a timer
 * must fire, until the link state, the listener events or the server's recorded commands show the
 * expected result. setUp binds KwaiLinkService to its binder and starts Azeroth with interface
 * proxies, one of which records stat-event keys. tearDown logs off, stops the server and fires the
 * session heartbeat, so the shared singleton begins the next test from the same state.
 */
package com.kwai.chat.sdk.signal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.service.KwaiLinkService;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.standin.LoopbackLinkServer;
import com.kwai.chat.sdk.client.KwaiLinkEventListener;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.configs.InitCommonParams;
import com.kwai.middleware.azeroth.configs.InitParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The signal link end to end: KwaiSignalManager → KwaiLinkClient → link service → session manager
 * → TCP → the loopback link server.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiSignalManagerTest {
    private LoopbackLinkServer server;
    /**
     * The manager is a process-wide singleton, so its state carries from one test to the next
     * unless tearDown logs it off.
     */
    private final KwaiSignalManager manager = KwaiSignalManager.getInstance();
    /**
     * Login, listener and stat callbacks add to these lists while the polling loops read them, so
     * copy-on-write lists are used to let both happen without locks.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Holds the key of every addCustomStatEvent call the logger proxy receives, checked after a
     * successful send.
     */
    private final List<String> statKeys = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackLinkServer();
        Application app = RuntimeEnvironment.getApplication();
        // With this registration, a bindService call for KwaiLinkService hands back the
        // KwaiLinkServiceBinder instance, so the client reaches the service inside the test
        // process.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, KwaiLinkService.class), KwaiLinkServiceBinder.getInstance());
        // the SDK core starts Azeroth before the link; the link reads the product name from it
        InitCommonParams common = answering(InitCommonParams.class, "getProductName", "test-kpn");
        Azeroth.get().init(answering(InitParams.class, "getCommonParams", common));
        Azeroth.get().setLogger((IKwaiLogger) Proxy.newProxyInstance(IKwaiLogger.class.getClassLoader(),
                new Class<?>[]{IKwaiLogger.class}, (proxy, m, args) -> {
                    if (m.getName().equals("addCustomStatEvent")) {
                        // addCustomStatEvent arrives either with a single CustomStatEvent, whose
                        // key() is taken, or with the key as its second argument.
                        statKeys.add(args.length == 1 ? ((CustomStatEvent) args[0]).key() : String.valueOf(args[1]));
                    }
                    return null;
                }));
    }

    @After
    public void tearDown() {
        AtomicBoolean done = new AtomicBoolean();
        // logoff answers through a callback, and the server is stopped only after that callback,
        // so the logoff completes before the connection goes away.
        manager.logoff(ok -> done.set(true));
        waitFor(done::get);
        server.stop();
        // the heartbeat clears the count of automatic reopen tries, which the next test starts from
        SessionManager.getInstance().onAlarmArrived();
    }

    private void start(KwaiLinkDefaultServerInfo serverInfo) {
        IMClientAppInfo info = new IMClientAppInfo.Builder().setAppName("test").setEnableLinkLog(true).build();
        info.setAppId(7);
        info.setLinkDefaultServerInfo(serverInfo);
        manager.init(RuntimeEnvironment.getApplication(), info, false);
        manager.setKwaiLinkEventListener(new KwaiLinkEventListener() {
            @Override
            public void onLinkEventGetServiceToken() {
                events.add("getServiceToken");
            }

            @Override
            public void onLinkEventInvalidServiceToken() {
                events.add("invalidServiceToken");
            }

            @Override
            public void onLinkEventRelogin(int clientType, String extraData) {
                events.add("relogin");
            }
        });
        // The login callback records whether the link became available as an "available=true" or
        // "available=false" event, which the tests poll for.
        manager.login("1001", "token-1001", "security", false, available -> events.add("available=" + available));
    }

    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, String method, Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, m, args) -> m.getName().equals(method) ? answer
                        : m.getReturnType() == boolean.class ? Boolean.FALSE
                        : m.getReturnType().isPrimitive() && m.getReturnType() != void.class ? 0 : null);
    }

    private KwaiLinkDefaultServerInfo loopback() {
        // One backup IP on loopback and a single port, the server's, so every connection attempt
        // reaches the same LoopbackLinkServer.
        return new KwaiLinkDefaultServerInfo().addDefaultBackupIp("127.0.0.1").setPortArray(new int[]{server.getPort()});
    }

    /** Runs the main looper (service binding, callbacks) until the condition holds, for at most 20 s. */
    private static boolean waitFor(BooleanSupplier condition) {
        // Each round idles the main looper before testing the condition, so queued binding and
        // callback work runs first. An interrupt ends the wait with false, just as a timeout does,
        // and the callers assert on that result.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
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

    /** Like waitFor, but moves the clock the link's timers run on by half a second each round. */
    private static boolean waitAdvancing(BooleanSupplier condition) {
        return waitFor(() -> {
            // idleFor moves the looper clock 500 ms forward and runs whatever falls due, so the
            // link's delayed retries and timeouts fire. Over the 1000 rounds of waitFor, that
            // covers up to 500 s of clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void loginSendsACommandAndReceivesAPush() {
        // Registration succeeds only with this token, which matches the one start passes to login.
        server.setExpectedToken("token-1001");
        start(loopback());
        assertTrue(waitFor(manager::isSendAvailableState));
        assertTrue(waitFor(() -> events.contains("available=true")));

        // The asserts rely on the server echoing the payload back under the same command.
        PacketData response = manager.sendSync("Global.Arya.PlatformLive", "ping".getBytes(StandardCharsets.UTF_8));
        assertNotNull(response);
        assertEquals("Global.Arya.PlatformLive", response.getCommand());
        assertArrayEquals("ping".getBytes(StandardCharsets.UTF_8), response.getData());
        // A successful send is also reported as a stat event under this key through the logger set
        // in setUp.
        assertTrue(waitFor(() -> statKeys.contains("IMSDK_TCPLINK_MESSAGESEND_SUCCESS")));

        AtomicReference<String> got = new AtomicReference<>();
        KwaiSignalListener listener = (cmd, subBiz, data) -> got.set(cmd + ":" + new String(data, StandardCharsets.UTF_8));
        manager.registerSignalListener(listener, "Push.Arya.Base");
        // push returns the pushed packet's sequence number. The client's ack is recorded by the
        // server as command#seq, which the check below looks for.
        long seq = server.push("Push.Arya.Base", "hello".getBytes(StandardCharsets.UTF_8), null);
        assertTrue(waitFor(() -> got.get() != null));
        assertEquals("Push.Arya.Base:hello", got.get());
        assertTrue(waitFor(() -> server.getAcks().contains("Push.Arya.Base#" + seq)));
        // Removing the listener keeps it from receiving pushes in later tests through the shared
        // manager.
        manager.unregisterSignalListener(listener);
    }

    @Test
    public void commandErrorCodeReachesTheSender() {
        // The server answers every Global.Fail command with 10031, which should reach the sender
        // as onFailed's errorCode.
        server.setErrorCode("Global.Fail", 10031);
        start(loopback());
        assertTrue(waitFor(manager::isSendAvailableState));
        AtomicReference<Integer> failed = new AtomicReference<>();
        manager.sendAsync("Global.Fail", new byte[]{1}, new com.kwai.chat.kwailink.client.SendPacketListener() {
            @Override
            public void onResponse(PacketData response) {
                // Setting 0 marks an unexpected success, so the assert on 10031 fails at once
                // instead of the wait timing out.
                failed.set(0);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                failed.set(errorCode);
            }
        });
        assertTrue(waitFor(() -> failed.get() != null));
        assertEquals(10031, (int) failed.get());
    }

    @Test
    public void refusedHandshakeNeverRegistersAndIsRetried() {
        // The server refuses every handshake, so the client never moves on to registering.
        server.setErrorCode("Basic.Handshake", 10002);
        start(loopback());
        assertTrue(waitFor(() -> server.getReceivedCommands().contains("Basic.Handshake")));
        // A second handshake comes only from a retry timer, so the clock must be advanced to see
        // it.
        assertTrue(waitAdvancing(() -> server.getReceivedCommands().size() >= 2));
        // Every recorded command is a handshake, which shows that no register was sent after a
        // refusal.
        assertTrue(server.getReceivedCommands().stream().allMatch("Basic.Handshake"::equals));
        assertFalse(manager.isSendAvailableState());
    }

    @Test
    public void refusedRegisterReportsAnInvalidToken() {
        // The server expects a different token from the one start logs in with, so the register is
        // refused and the listener should hear invalidServiceToken.
        server.setExpectedToken("another-token");
        start(loopback());
        assertTrue(waitFor(() -> events.contains("invalidServiceToken")));
        assertFalse(manager.isSendAvailableState());
    }

    /** Starts the link with a backup host and IP, the first of which the stand-in leaves silent. */
    private void startWithASilentFirstServer() {
        // The server gives no answer on the first connection, so the handshake sent over it can
        // only time out.
        server.setSilentConnections(1);
        // the backup host is tried before the backup IP; both reach the stand-in, which ignores the first
        start(new KwaiLinkDefaultServerInfo().setDefaultBackupHost("localhost").addDefaultBackupIp("127.0.0.1")
                .setPortArray(new int[]{server.getPort()}));
        // The server also records the handshake of the silent connection, so this only shows that
        // the first attempt was made.
        assertTrue(waitFor(() -> server.getReceivedCommands().contains("Basic.Handshake")));
    }

    @Test
    public void silentServerTimesOutAndTheNextServerIsTried() {
        startWithASilentFirstServer();
        // No answer has arrived yet, so the link is not usable until the timeout moves the client
        // on.
        assertFalse(manager.isSendAvailableState());
        assertTrue(waitAdvancing(manager::isSendAvailableState));
        // Two handshakes: one from the silent first connection and one from the connection that
        // answered.
        assertEquals(2, server.getReceivedCommands().stream().filter("Basic.Handshake"::equals).count());
    }

    @Test
    public void commandSentWhileConnectingIsAnsweredOnceRegistered() {
        startWithASilentFirstServer();
        PacketData packet = new PacketData();
        packet.setCommand("Global.Arya.PlatformLive");
        packet.setData("early".getBytes(StandardCharsets.UTF_8));
        AtomicReference<String> answer = new AtomicReference<>();
        // Sent while the first connection is still silent. The test expects the packet to be held
        // back and answered once the next connection registers, which needs the clock advanced.
        manager.getKwaiLinkClient().sendAsync(packet, 10 * 1000, 30 * 1000, new com.kwai.chat.kwailink.client.SendPacketListener() {
            @Override
            public void onResponse(PacketData response) {
                answer.set(new String(response.getData(), StandardCharsets.UTF_8));
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failure is stored as text so that the equality check below shows its error
                // code.
                answer.set("failed " + errorCode);
            }
        }, true);
        assertTrue(waitAdvancing(() -> answer.get() != null));
        assertEquals("early", answer.get());
    }

    @Test
    public void serverCloseMakesTheLinkReopen() {
        start(loopback());
        assertTrue(waitFor(manager::isSendAvailableState));
        // Closing every client connection from the server side should make the client lose its
        // send-available state before it reopens.
        server.dropClients();
        assertTrue(waitFor(() -> !manager.isSendAvailableState()));
        assertTrue(waitAdvancing(manager::isSendAvailableState));
        assertEquals(1, server.getRegisteredCount());
    }
}
