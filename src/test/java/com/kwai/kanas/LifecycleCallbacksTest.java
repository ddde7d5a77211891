/*
 * Checks how the analytics client turns the activity lifecycle and reported PAGE entries into page
 * show events and an app usage event. Each test starts a local log collector and then starts the
 * client through its content provider. Reported pages are read back through the client's URL
 * builders, and uploaded events are read from the collector, filtered to this run's session.
 */
package com.kwai.kanas;

import static com.kwai.kanas.KanasTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.kuaishou.protobuf.log.event.nano.ClientEvent;
import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.collector.LogCollectorServer;
import com.kwai.sdk.allin.base.kanas.KanasLogData;
import com.kwai.sdk.allin.base.kanas.KanasLogType;
import com.kwai.sdk.allin.base.kanas.KanasManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LifecycleCallbacksTest {
    /**
     * Receives uploaded events on the fixed collector port; it is stopped after each test so the
     * next test can bind that port.
     */
    private LogCollectorServer collector;

    @Before
    public void setUp() throws Exception {
        collector = KanasTestSupport.startCollector();
        // Started after the collector so uploads have somewhere to go.
        KanasTestSupport.startByProvider();
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    /** Events of this run's session: other runs on the machine may post to the same port. */
    private List<ClientLog.ReportEvent> events() {
        return collector.getEvents().stream()
                .filter(e -> e.sessionId.equals(Kanas.get().getSessionId()))
                .collect(Collectors.toList());
    }

    /**
     * Page-level show events, meaning those without an element package.
     */
    private List<ClientEvent.ShowEvent> pageShows() {
        return events().stream()
                .filter(e -> e.eventPackage != null && e.eventPackage.showEvent != null
                        && e.eventPackage.showEvent.elementPackage == null)
                .map(e -> e.eventPackage.showEvent)
                .collect(Collectors.toList());
    }

    @Test
    public void pagesOfActivitiesAreShownLeftAndTheUsageReportedInTheBackground() throws Exception {
        // The resumed activity becomes the current page, named after its class.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        KanasLogData page = new KanasLogData();
        page.setKanasLogType(KanasLogType.PAGE);
        page.setName("shop");
        KanasManager.getInstance().reportData(page);
        // The reported page becomes the current URL, and the activity page becomes its referrer.
        assertEquals("shop", Kanas.get().buildUrlPackage(null).page);
        assertEquals(Activity.class.getName(), Kanas.get().buildReferUrlPackage(null).page);

        // Sending the activity to the background leads to the usage event; the wait lasts up to 10
        // seconds (200 × 50 ms).
        controller.pause().stop();
        await(() -> events().stream().anyMatch(e -> e.statPackage != null
                && e.statPackage.appUsageStatEvent != null));
        List<ClientEvent.ShowEvent> shows = pageShows();
        // Four page shows in order: enter and leave of the activity page, then enter of shop with
        // the activity as referrer, then leave of shop.
        assertEquals(4, shows.size());
        assertEquals(Activity.class.getName(), shows.get(0).urlPackage.page);
        assertEquals(ClientEvent.ShowEvent.ActionType.ENTER, shows.get(0).actionType);
        assertEquals(ClientEvent.ShowEvent.ActionType.LEAVE, shows.get(1).actionType);
        assertEquals("shop", shows.get(2).urlPackage.page);
        assertEquals(Activity.class.getName(), shows.get(2).referUrlPackage.page);
        assertEquals("shop", shows.get(3).urlPackage.page);
        assertEquals(ClientEvent.ShowEvent.ActionType.LEAVE, shows.get(3).actionType);
        ClientLog.ReportEvent usage = events().stream()
                .filter(e -> e.statPackage != null && e.statPackage.appUsageStatEvent != null)
                .findFirst().get();
        // The usage event is attributed to the last page, shop.
        assertEquals("shop", usage.statPackage.appUsageStatEvent.urlPackage.page);
    }

    @Test
    public void pagesAddedWhileNoActivityIsShownGoToTheNextCreatedActivity() {
        KanasLogData lobby = new KanasLogData();
        lobby.setKanasLogType(KanasLogType.PAGE);
        lobby.setName("lobby");
        // A page reported before any activity exists is held and applied to the first activity
        // created.
        KanasManager.getInstance().reportData(lobby);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertEquals("lobby", Kanas.get().buildUrlPackage(null).page);

        first.pause();
        KanasLogData cart = new KanasLogData();
        cart.setKanasLogType(KanasLogType.PAGE);
        cart.setName("cart");
        KanasManager.getInstance().reportData(cart);
        // After the first activity pauses, a new page is held until the next activity is created,
        // and create() alone is enough to apply it.
        Robolectric.buildActivity(Activity.class).create();
        assertEquals("cart", Kanas.get().buildUrlPackage(null).page);
    }
}
