/*
 * Exercises KSRtcKit end to end against local servers. It polls with waitFor, because callbacks
 * arrive on other threads and are collected in CopyOnWriteArrayLists. The main test mutes before
 * any call and posts a signaling message that starts the call. It then checks stats, active
 * speakers, broadcast data, raw video into a render view and file recording, before stop and
 * destroy. The other tests cover the need for a user id, the provision fetch kept in preferences,
 * loss given per thousand shown in percent, and retries when the provision server answers 500.
 */
package com.kwai.video.ksrtckit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.kwai.opensdk.voip.standin.VoipServerStandIn;
import com.kwai.video.ksrtckit.qos.KSRtcQosInfo;
import com.kwai.video.ksrtckit.util.PreferenceUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * The RTC kit over the Arya engine stand-in: the call's events, mute state kept and replayed at
 * call start, QoS stats, data and video passed through, file recording, and the provision fetch.
 */
@RunWith(RobolectricTestRunner.class)
public class KSRtcKitTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The provision is given inline as "{}" and needRequestProvision is false, so creating a kit
     * makes no fetch; only the user id differs between tests.
     */
    private static KSRtcKit.KitConfigParam config(String userId) {
        KSRtcKit.KitConfigParam param = new KSRtcKit.KitConfigParam();
        param.appName = "kpn";
        param.appUserId = userId;
        param.needRequestProvision = false;
        param.provision = "{}";
        return param;
    }

    /**
     * Polls up to 250 times, 20 ms apart, about 5 s in all, then returns the condition's last
     * value for the caller to assert.
     */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void callEventsMuteStatsDataVideoAndRecording() throws Exception {
        KSRtcKit kit = KSRtcKit.create(context, config("u1"), log -> { });
        List<String> events = new CopyOnWriteArrayList<>();
        List<Integer> txKbps = new CopyOnWriteArrayList<>();
        List<byte[]> data = new CopyOnWriteArrayList<>();
        List<String> frames = new CopyOnWriteArrayList<>();
        kit.setRtcEventListener((peer, code) -> events.add(peer + ":" + code));
        kit.addRtcStatsListener(stats -> txKbps.add(stats.getRtcAudioStats().txAudioEncodeBitrateKb()));
        kit.setRtcBroadcastDataListener(data::add);
        kit.setRtcMediaDataListener(new KSRtcKit.KSRtcMediaDataListener() {
            @Override
            public void onVideoDecoded(KSRtcVideoFrame frame, String userId, int videoSourceType, int sessionId) {
                frames.add(userId + " " + frame.getWidth() + "x" + frame.getHeight());
            }

            @Override
            public void onLocalMixedAudio(String userId, ByteBuffer buffer, int sampleRate, int channel) {
            }
        });

        // muted before the call: kept for the local user, and applied when the call starts
        kit.setMuteMicrophone(KSRtcKit.KSRTC_MUTE_TYPE_MUTE);
        assertTrue(kit.getParticipantsMuteStatus().get("u1").audioMute);
        // Receiving this byte sequence as a signaling message is what makes the kit start the call
        // here; the call-start event for u1 follows.
        kit.postReceivedSignalingMessage(new byte[]{0x0A, 0x02, 0x08, 0x02});
        assertTrue(waitFor(() -> events.contains("u1:" + KSRtcKit.KSRTC_EVENT_TYPE_CALL_START)));
        assertTrue(waitFor(() -> !txKbps.isEmpty()));
        // The mute from before the call is in effect: the first audio stat reports 0 kbps sent,
        // and nobody is an active speaker.
        assertEquals(0, (int) txKbps.get(0));
        assertEquals(0, kit.getActiveSpeakers().length);

        // Unmuting must make u1 the only active speaker, with a voice energy of 50.
        kit.setMuteMicrophone(KSRtcKit.KSRTC_MUTE_TYPE_UNMUTE);
        assertTrue(waitFor(() -> events.contains("u1:" + KSRtcKit.KSRTC_EVENT_TYPE_ACTIVE_SPEAKER_CHANGED)));
        assertArrayEquals(new String[]{"u1"}, kit.getActiveSpeakers());
        assertEquals(50, kit.getVoiceEnergy("u1"));

        // Broadcast data comes back unchanged to the kit's own broadcast data listener.
        kit.broadcastDataInLiveStream(new byte[]{1, 2});
        assertTrue(waitFor(() -> !data.isEmpty()));
        assertArrayEquals(new byte[]{1, 2}, data.get(0));

        // The render option 3 is kept on the view. A 2x2 I420 frame needs 2*2 luma bytes plus 1 +
        // 1 chroma bytes, 6 in all, which sets the buffer size. The frame is expected back both as
        // a decoded frame for u1 and in the view's width.
        KSRtcKitRenderView view = kit.createRenderView(context, "u1", 0, 3);
        assertEquals(3, view.getOption());
        assertTrue(kit.inputRawVideo(KSRtcKit.KSRTC_VIDEO_FORMAT_I420, ByteBuffer.allocate(6), 2, 2, 0, 0, 0));
        assertTrue(waitFor(() -> frames.contains("u1 2x2") && view.getFrameWidth() == 2));

        File file = new File(context.getCacheDir(), "call.rec");
        List<Integer> recordResults = new CopyOnWriteArrayList<>();
        // The recording callback receives error codes; after destroy the list must hold exactly
        // one, 0.
        kit.startFileRecording(file.getPath(), (err, msg) -> recordResults.add(err));
        assertTrue(waitFor(file::exists));

        kit.stop();
        assertTrue(waitFor(() -> events.contains("u1:" + KSRtcKit.KSRTC_EVENT_TYPE_CALL_STOP)));
        kit.destroy();
        assertEquals("[0]", recordResults.toString());
    }

    /**
     * An empty appUserId makes create throw a RuntimeException.
     */
    @Test(expected = RuntimeException.class)
    public void aKitNeedsAUser() {
        KSRtcKit.create(context, config(""), log -> { });
    }

    @Test
    public void provisionIsFetchedAndKept() throws Exception {
        VoipServerStandIn server = new VoipServerStandIn(null);
        // The fetch finds its host in this system property, which is cleared in finally so later
        // tests set their own.
        System.setProperty("kwai.provision.host", server.getHost());
        try {
            PreferenceUtils.init(context);
            KSRtcKit.KitConfigParam param = config("u2");
            // ProvisionFetcher is a single shared instance, so its state carries across tests; the
            // retry test resets it before and after.
            ProvisionFetcher fetcher = ProvisionFetcher.getInstance();
            fetcher.requestProvision(param);
            // The fetched provision is JSON whose userId is u2, and the same string is saved under
            // key_arya_provision.
            assertTrue(waitFor(() -> fetcher.getProvision() != null && fetcher.getProvision().contains("u2")));
            assertEquals("u2", new JSONObject(fetcher.getProvision()).getString("userId"));
            assertEquals(fetcher.getProvision(), PreferenceUtils.getString("key_arya_provision"));
            assertFalse(fetcher.isRequestFailed());
        } finally {
            System.clearProperty("kwai.provision.host");
            server.stop();
        }
    }

    @Test
    public void packetLossIsReportedInPercent() {
        KSRtcQosInfo qos = new KSRtcQosInfo();
        // The rate is given per thousand: 25 per thousand is 2.5 percent, returned as the string
        // "2.5".
        qos.parse("{\"ktpTxPktLostRateThousand\":25}");
        assertEquals("2.5", qos.getNetworkInfo().ktpLossRatePercent);
    }

    @Test
    public void aFailingProvisionFetchIsRetriedThreeTimes() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // A local HTTP server on a free port that counts each request and answers it with 500 and
        // no body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("kwai.provision.host", "http://127.0.0.1:" + server.getAddress().getPort());
        ProvisionFetcher fetcher = ProvisionFetcher.getInstance();
        try {
            PreferenceUtils.init(context);
            // reset clears what an earlier fetch left, so this request starts from a fresh
            // fetcher.
            fetcher.reset();
            fetcher.requestProvision(config("u3"));
            // the retries come 3 s apart
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Thread.sleep(30);
            }
            // One first request plus three retries makes 4 requests, after which the fetcher
            // reports failure.
            assertEquals(4, fetches.get());
            assertTrue(fetcher.isRequestFailed());
        } finally {
            fetcher.reset();
            System.clearProperty("kwai.provision.host");
            server.stop(0);
        }
    }
}
