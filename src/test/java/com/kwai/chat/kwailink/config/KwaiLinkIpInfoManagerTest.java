/*
 * Checks that KwaiLinkIpInfoManager keeps the backup servers and ports it learned from the server
 * while its default server info stays the same, and drops them when the defaults change. Learned
 * servers are dropped even while storing them is still queued on the manager's thread. defaults
 * builds an info with one backup ip and port 6443, and drain waits for the manager's posted work
 * to finish. Each test inits KwaiLinkGlobal with such an info, so the manager starts from it.
 */
package com.kwai.chat.kwailink.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.session.ServerProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The server address book keeps what the server taught it while the app's default servers stay
 * the same, and forgets it when they change.
 */
@RunWith(RobolectricTestRunner.class)
public class KwaiLinkIpInfoManagerTest {

    private static KwaiLinkDefaultServerInfo defaults(String ip) {
        return new KwaiLinkDefaultServerInfo().addDefaultBackupIp(ip).setPortArray(new int[]{6443});
    }

    private static String firstBackupIp() {
        // Takes the first entry of the current backup list and throws if the list is empty.
        List<ServerProfile> list = KwaiLinkIpInfoManager.getInstance().getBackupServerList();
        return list.get(0).getServerIP();
    }

    /** Waits until the manager's thread has stored what it was given. */
    private static void drain(KwaiLinkIpInfoManager manager) throws InterruptedException {
        // The manager's thread runs posted tasks in order, so once this countdown runs, every
        // store queued before it has finished; after 5 seconds the test fails.
        CountDownLatch stored = new CountDownLatch(1);
        manager.post(stored::countDown);
        assertTrue(stored.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void learnedServersSurviveTheSameDefaultsAndGoWithNewOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KwaiLinkGlobal.init(new LinkGlobalConfig(app, app.getPackageName()), null, null, defaults("127.0.0.1"), null, null);
        KwaiLinkIpInfoManager manager = KwaiLinkIpInfoManager.getInstance();
        // The learned server takes effect in memory at once, before the store on the manager's
        // thread finishes.
        manager.setRemoteBackupServerList(Collections.singletonList(new ServerProfile("127.0.0.9", 6443, 1, 5)));
        manager.setRemotePortList(Collections.singletonList(7000));
        assertEquals("127.0.0.9", firstBackupIp());
        drain(manager);

        // Giving equal defaults again keeps the learned server and the learned port 7000.
        manager.setKwaiLinkDefaultServerInfo(defaults("127.0.0.1"));
        assertEquals("127.0.0.9", firstBackupIp());
        assertEquals(7000, manager.getAvailablePorts()[0]);

        // New defaults replace the learned server and port with the default ip and port 6443.
        manager.setKwaiLinkDefaultServerInfo(defaults("127.0.0.2"));
        assertEquals("127.0.0.2", firstBackupIp());
        assertEquals(6443, manager.getAvailablePorts()[0]);
    }

    @Test
    public void newDefaultsForgetServersStillBeingStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        KwaiLinkGlobal.init(new LinkGlobalConfig(app, app.getPackageName()), null, null, defaults("127.0.0.3"), null, null);
        KwaiLinkIpInfoManager manager = KwaiLinkIpInfoManager.getInstance();
        CountDownLatch busy = new CountDownLatch(1);
        // Blocks the manager's thread, so the learned list's store is still queued when the
        // defaults change.
        manager.post(() -> {
            try {
                busy.await();
            } catch (InterruptedException ignored) {
            }
        });
        manager.setRemoteBackupServerList(Collections.singletonList(new ServerProfile("127.0.0.9", 6443, 1, 5)));
        manager.setKwaiLinkDefaultServerInfo(defaults("127.0.0.4"));
        busy.countDown();
        drain(manager);

        // setting the country code makes the manager read its servers back from storage
        manager.setCountryCode(null);
        // The list read back from storage starts with the new default ip, so the queued store did
        // not bring the learned server back.
        assertEquals("127.0.0.4", firstBackupIp());
    }
}
