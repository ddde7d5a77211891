/*
 * Checks that KanasManager, once the provider has started Kanas, turns each KanasLogData type into
 * the matching ReportEvent, and that those events reach a local LogCollectorServer. Each test gets
 * a fresh collector from setUp, and tearDown stops it. Every lookup goes through received, which
 * waits for a matching event from the current Kanas session. waiting() gives the events still held
 * on the device; the tests expect it to drain to zero after delivery, or to keep a failed upload
 * along with its retry count.
 */
package com.kwai.sdk.allin.base.kanas;

import static com.kwai.kanas.KanasTestSupport.await;
import static com.kwai.kanas.KanasTestSupport.waiting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.KanasTestSupport;
import com.kwai.kanas.collector.LogCollectorServer;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.logger.ExceptionEvent;
import com.kwai.middleware.azeroth.logger.ExceptionType;
import com.kwai.middleware.azeroth.logger.IKwaiLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class KanasManagerTest {
    /**
     * One collector per test, started before each test and stopped after it, so events sent in one
     * test never land in the next test's collector.
     */
    private LogCollectorServer collector;

    @Before
    public void setUp() throws Exception {
        collector = KanasTestSupport.startCollector();
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    /**
     * Sets only the type and the action on a new entry; the action may be null, as it is for the
     * CUSTOM and LAUNCH entries below.
     */
    private static KanasLogData data(KanasLogType type, String action) {
        KanasLogData data = new KanasLogData();
        data.setKanasLogType(type);
        data.setAction(action);
        return data;
    }

    /** Only this run's session counts: other runs on the machine may post to the same port. */
    private ClientLog.ReportEvent received(Predicate<ClientLog.ReportEvent> condition) throws Exception {
        // The session check is added to the caller's condition, so an event must pass both;
        // Kanas.get() is read each time an event is tested, which is after startByProvider has
        // run.
        Predicate<ClientLog.ReportEvent> predicate = condition.and(e -> e.sessionId.equals(Kanas.get().getSessionId()));
        // await blocks until the collector holds a matching event; the lookup on the next line
        // then returns the first match, or throws an AssertionError if it finds none.
        await(() -> collector.getEvents().stream().anyMatch(predicate));
        return collector.getEvents().stream().filter(predicate).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    public void providerStartsKanasAndReportedEventsReachTheCollector() throws Exception {
        // Starting through the provider must point Kanas at this collector's host alone and
        // install KanasKwaiLogger as Azeroth's logger; both are checked before any event is sent.
        KanasTestSupport.startByProvider();
        assertEquals(Collections.singletonList(collector.getHost()), Kanas.get().getConfig().hosts());
        assertTrue(Azeroth.get().getLogger() instanceof KanasKwaiLogger);

        KanasManager manager = KanasManager.getInstance();
        // Five kinds go in one after another: a custom stat, a launch, an uncaught exception, a
        // task and an element. Each is then looked up by the package it must fill, so the order
        // they arrive in does not matter.
        KanasLogData custom = data(KanasLogType.CUSTOM, null);
        custom.getParams().putInt("level", 3);
        manager.reportData(custom);
        KanasLogData launch = data(KanasLogType.LAUNCH, null);
        launch.setMode(1);
        manager.reportData(launch);
        manager.unCaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        KanasLogData task = data(KanasLogType.TASK, "pay");
        task.setStatus(KanasLogData.Status.SUCCESS);
        manager.reportData(task);
        KanasLogData element = data(KanasLogType.Element, "buy");
        element.getParams().putString("item", "sword");
        manager.reportData(element);

        // The int param "level" set to 3 arrives as key "level" with value "3", a string.
        ClientLog.ReportEvent stat = received(e -> e.statPackage != null && e.statPackage.customStatEvent != null);
        assertEquals("level", stat.statPackage.customStatEvent.key);
        assertEquals("3", stat.statPackage.customStatEvent.value);
        assertEquals(1, received(e -> e.statPackage != null && e.statPackage.launchEvent != null)
                .statPackage.launchEvent.mode);
        ClientLog.ReportEvent crash = received(e -> e.statPackage != null && e.statPackage.exceptionEvent != null);
        assertEquals(1, crash.statPackage.exceptionEvent.type);
        // Only the prefix is checked: the exception's toString followed by '#'; whatever comes
        // after is left open.
        assertTrue(crash.statPackage.exceptionEvent.message.startsWith("java.lang.IllegalStateException: boom#"));
        ClientLog.ReportEvent taskEvent = received(e -> e.eventPackage != null && e.eventPackage.taskEvent != null);
        assertEquals("pay", taskEvent.eventPackage.taskEvent.elementPackage.action);
        assertEquals(7, taskEvent.eventPackage.taskEvent.status);
        // An Element entry arrives as a showEvent, with its params bundle written as JSON, here
        // {"item":"sword"}. Its common package names the SDK ZT_GAME.
        ClientLog.ReportEvent show = received(e -> e.eventPackage != null && e.eventPackage.showEvent != null);
        assertEquals("buy", show.eventPackage.showEvent.elementPackage.action);
        assertEquals("{\"item\":\"sword\"}", show.eventPackage.showEvent.elementPackage.params);
        assertEquals("ZT_GAME", show.commonPackage.sdkName);
        // Once every event is delivered, nothing may be left on the device; await polls for that,
        // and the assert then states it outright.
        await(() -> waiting().length == 0);
        assertEquals(0, waiting().length);
    }

    @Test
    public void eventsBeforeInitAreDroppedAndFailedUploadsStayForRetry() throws Exception {
        // resetStatics clears Kanas's state, so the report on the next line comes before any init;
        // the later checks find only "buy" waiting, so "early" was not kept.
        KanasTestSupport.resetStatics();
        KanasManager.getInstance().reportData(data(KanasLogType.Element, "early"));
        KanasTestSupport.startByProvider();
        // With the collector failing, the upload of "buy" fails and the event must stay in
        // storage.
        collector.setFailing(true);
        KanasManager.getInstance().reportData(data(KanasLogType.Element, "buy"));

        // A one-slot array lets the lambda passed to await keep the waiting events it saw, since a
        // lambda can only capture effectively final locals.
        ClientLog.ReportEvent[][] kept = new ClientLog.ReportEvent[1][];
        // Waits until exactly one event is held and storage has counted one retry for its
        // clientIncrementId.
        await(() -> (kept[0] = waiting()).length == 1
                && KanasTestSupport.storage().getRetryCount(kept[0][0].clientIncrementId) == 1);
        assertEquals(1, kept[0].length);
        assertEquals("buy", kept[0][0].eventPackage.showEvent.elementPackage.action);
        assertEquals(1, KanasTestSupport.storage().getRetryCount(kept[0][0].clientIncrementId));

        collector.setFailing(false);
        // The test expects going to the background to trigger another upload; with the collector
        // now answering, "buy" arrives and local storage empties.
        Kanas.get().onAppBackground();
        received(e -> e.eventPackage != null && "buy".equals(e.eventPackage.showEvent.elementPackage.action));
        await(() -> waiting().length == 0);
        assertEquals(0, waiting().length);
    }

    @Test
    public void middlewareLoggerEventsAreSampledIntoKanas() throws Exception {
        KanasTestSupport.startByProvider();
        IKwaiLogger logger = Azeroth.get().getLogger();
        // A sampleRatio of 0 marks this event to be sampled out; the check at the end searches all
        // received events for its key "dropped".
        logger.addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(CommonParams.builder().sdkName("KSRtcKit").sampleRatio(0f).build())
                .key("dropped").value("x").build());
        logger.addCustomStatEvent(CustomStatEvent.builder()
                .commonParams(CommonParams.builder().sdkName("KSRtcKit").realtime(true).build())
                .key("kept").value("y").build());
        logger.addExceptionEvent(ExceptionEvent.builder()
                .commonParams(CommonParams.builder().sdkName("KSRtcKit").realtime(true).build())
                .message("bad").type(ExceptionType.CRASH).build());

        // The custom stat keeps the sdkName from its own common params, KSRtcKit, rather than
        // ZT_GAME.
        assertEquals("KSRtcKit", received(e -> e.statPackage != null && e.statPackage.customStatEvent != null)
                .commonPackage.sdkName);
        assertEquals(1, received(e -> e.statPackage != null && e.statPackage.exceptionEvent != null)
                .statPackage.exceptionEvent.type);
        // Waiting for the local queue to empty first means everything that was going to be sent
        // has been sent, so the noneMatch below cannot pass just because it ran too early.
        await(() -> waiting().length == 0);
        assertTrue(collector.getEvents().stream().noneMatch(e -> e.statPackage != null
                && e.statPackage.customStatEvent != null && "dropped".equals(e.statPackage.customStatEvent.key)));
    }

    @Test
    public void eventWithoutLogTypeIsDropped() throws Exception {
        KanasTestSupport.startByProvider();
        // The entry has no type set; checking right away that nothing is waiting shows it was
        // never queued.
        KanasManager.getInstance().reportData(new KanasLogData());
        assertEquals(0, waiting().length);
    }
}
