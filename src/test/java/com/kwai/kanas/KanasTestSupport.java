package com.kwai.kanas;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.ProviderInfo;

import com.kuaishou.protobuf.log.nano.ClientLog;
import com.kwai.kanas.collector.LogCollectorServer;
import com.kwai.kanas.storage.LogStorage;
import com.kwai.kanas.storage.UsageTracker;
import com.kwai.sdk.allin.base.kanas.AzerothInit;
import com.kwai.sdk.allin.base.kanas.KanasManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.concurrent.ExecutorService;
import java.util.function.BooleanSupplier;

/**
 * Starts analytics the way the app does (the manifest's KanasProvider) on a fresh process state,
 * with the collector stand-in on the port kanas.properties names.
 */
public final class KanasTestSupport {
    public static final int COLLECTOR_PORT = 18531;
    private static final String AUTHORITY = "com.priteria.hsfx.kuaishou.kanas.provider";

    private KanasTestSupport() {
    }

    /**
     * Robolectric keeps static state between tests: a Kanas started for an earlier test's app is
     * dropped, its uploader stopped.
     */
    public static void resetStatics() throws Exception {
        Kanas old = (Kanas) getStatic(Kanas.class, "sInstance");
        Object uploader = old == null ? null : get(old, "uploader");
        if (uploader != null) {
            ((ExecutorService) get(uploader, "executor")).shutdownNow();
        }
        setStatic(KanasManager.class, "instance", null);
        setStatic(Kanas.class, "sInstance", null);
        setStatic(AzerothInit.class, "isAzerothInit", false);
        setStatic(UsageTracker.class, "sInstance", null);
    }

    /**
     * The app's start ran the manifest's KanasProvider; when Kanas was already started for an
     * earlier test's app, it is started again the same way, as Android installs a provider.
     */
    public static void startByProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Kanas.get().getContext() == app) {
            return;
        }
        resetStatics();
        ProviderInfo info = app.getPackageManager().resolveContentProvider(AUTHORITY, 0);
        ((ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance()).attachInfo(app, info);
    }

    /** Binding waits (bounded) while another test run holds the port. */
    public static LogCollectorServer startCollector() throws Exception {
        for (int i = 0; ; i++) {
            try {
                return new LogCollectorServer(COLLECTOR_PORT);
            } catch (BindException e) {
                if (i >= 60) {
                    throw e;
                }
                Thread.sleep(500);
            }
        }
    }

    /** The storage the running Kanas uploads from. */
    public static LogStorage storage() {
        try {
            return (LogStorage) get(get(Kanas.get(), "uploader"), "storage");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static ClientLog.ReportEvent[] waiting() {
        return storage().getEventsForUpload(1000);
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static Object getStatic(Class<?> clazz, String name) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static Object get(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    private static void setStatic(Class<?> clazz, String name, Object value) throws Exception {
        Field field = clazz.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
