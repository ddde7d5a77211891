/*
 * Tests the Gateway singleton against a ServerListAndUpdateStandIn that serves the SDK host, the
 * zone request and a set of CDN files. getGameZone comes first. getServerList then fetches the
 * zone's CDN files in order, and getServerInfo looks up a server in the list loaded last. Listener
 * results go onto a blocking queue as Object arrays. next takes them from the queue while idling
 * the main looper, which delivers the results.
 */
package com.kwai.common.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwai.common.gateway.bean.KwaiGatewayServerInfo;
import com.kwai.common.gateway.standin.ServerListAndUpdateStandIn;
import com.kwai.common.internal.config.CommonConfig;
import com.kwai.opensdk.MultiGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The gateway's rules: zone request with one retry on a time-out, CDN files tried in order, the -60x codes. */
@RunWith(RobolectricTestRunner.class)
public class GatewayTest {
    private final ServerListAndUpdateStandIn server = new ServerListAndUpdateStandIn();
    private final LinkedBlockingQueue<Object[]> results = new LinkedBlockingQueue<>();

    @Before
    public void setUp() throws Exception {
        server.start();
        server.serveSdkHost();
        CommonConfig.getInstance().setAppId("ks_hsfx_kuaishou"); // as the SDK's init sets it
        // Three CDN bodies are set up: malformed JSON, an empty list, and a list holding server
        // s9. /cdn/missing.json is not put into files.
        server.files.put("/cdn/bad.json", "{not json".getBytes(StandardCharsets.UTF_8));
        server.files.put("/cdn/empty.json", "[]".getBytes(StandardCharsets.UTF_8));
        server.files.put("/cdn/good.json", "[{\"server_id\":\"s9\",\"name\":\"nine\"}]".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the next listener result, the main looper run meanwhile (the zone answer comes on it) */
    private Object[] next(long seconds) throws InterruptedException {
        // Polls in 20 ms slices until the deadline, idling the looper between polls. It throws
        // rather than returning null, so a missing result fails the test at once.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Object[] r = results.poll(20, TimeUnit.MILLISECONDS);
            if (r != null) {
                return r;
            }
        }
        throw new AssertionError("no result");
    }

    /** the gateway's requests at the stand-in (the SDK's reports left out) */
    private List<String> asked() {
        List<String> paths = new java.util.ArrayList<>(server.requests);
        // Every /report path is dropped, because the SDK's own reports are not gateway requests.
        paths.removeIf(p -> p.equals("/report"));
        return paths;
    }

    private Object[] zone(long seconds) throws InterruptedException {
        Gateway.getInstance().getGameZone((code, zoneId, zoneName, info) -> results.add(new Object[]{code, zoneId}));
        return next(seconds);
    }

    private Object[] serverList(String zoneId, String... cdn) throws InterruptedException {
        // The zone's CDN file list is replaced and the zone is fetched again, with its result
        // taken off the queue, before the server list is requested.
        server.cdnFiles.clear();
        server.cdnFiles.addAll(Arrays.asList(cdn));
        zone(5);
        Gateway.getInstance().getServerList(zoneId, (code, ids, servers) -> results.add(new Object[]{code, ids}));
        return next(5);
    }

    @Test
    public void cdnFilesAreTriedInOrderUntilOneListsServers() throws Exception {
        server.requests.clear();
        Object[] r = serverList("z_ks_hsfx_kuaishou", "/cdn/missing.json", "/cdn/bad.json", "/cdn/empty.json", "/cdn/good.json");
        assertEquals(0, r[0]);
        assertEquals(Arrays.asList("s9"), r[1]);
        // The zone request comes first, then each CDN file in the given order until good.json
        // lists s9.
        assertEquals(Arrays.asList("/gateway/zone", "/cdn/missing.json", "/cdn/bad.json", "/cdn/empty.json", "/cdn/good.json"),
                asked());
        Gateway.getInstance().getServerInfo("s9", (code, info) -> results.add(new Object[]{code, info.getServerId()}));
        assertEquals("s9", next(1)[1]);
        Gateway.getInstance().getServerInfo("s1", (code, info) -> results.add(new Object[]{code, info}));
        Object[] none = next(1);
        // A server id that is not in the loaded list gets -603 and null info.
        assertEquals(-603, none[0]);
        assertNull(none[1]);
    }

    @Test
    public void theLastFilesErrorIsReportedWhenNoneListsServers() throws Exception {
        // When no file lists servers, the last file tried sets the code. The asserts below show
        // bad.json last gives -602, missing.json last gives -601, an empty list gives -603 and no
        // files give -600. A zone id other than the current one gives -604, and a zone result of 2
        // gives -607.
        assertEquals(-601, serverList("z_ks_hsfx_kuaishou", "/cdn/bad.json", "/cdn/missing.json")[0]);
        assertEquals(-602, serverList("z_ks_hsfx_kuaishou", "/cdn/missing.json", "/cdn/bad.json")[0]);
        assertEquals(-603, serverList("z_ks_hsfx_kuaishou", "/cdn/empty.json")[0]);
        assertEquals(-600, serverList("z_ks_hsfx_kuaishou")[0]);
        assertEquals(-604, serverList("z_other", "/cdn/good.json")[0]);
        server.zoneResult = 2;
        assertEquals(-607, zone(5)[0]);
    }

    @Test
    public void theZoneIsAskedForTheCurrentGamesAppId() throws Exception {
        assertEquals("z_ks_hsfx_kuaishou", zone(5)[1]);
        // switchGame changes the app id that the zone request uses. The finally block switches
        // back so later tests ask for the default game.
        MultiGame.getInstance().switchGame("ks_sub");
        try {
            assertEquals("z_ks_sub", zone(5)[1]);
        } finally {
            MultiGame.getInstance().switchGame("ks_hsfx_kuaishou");
        }
    }

    @Test
    public void aTimedOutZoneRequestIsRetriedOnce() throws Exception {
        // The first zone answer is slow enough to time out, so the gateway asks again and uses the
        // second answer. next gets 30 s to cover the timeout.
        server.slowZoneAnswers = 1;
        server.requests.clear();
        Object[] r = zone(30);
        assertEquals(0, r[0]);
        assertEquals("z_ks_hsfx_kuaishou", r[1]);
        assertEquals(Arrays.asList("/gateway/zone", "/gateway/zone"), asked());
    }
}
