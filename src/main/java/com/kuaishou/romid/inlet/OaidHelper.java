/*
 * Looks up the device's advertising ids at most once per process and lets callers wait a bounded
 * time for the result. initOAIDImpl starts a background lookup only on Huawei or Honor devices.
 * The supplier answers through OnSupport, which stores itself and copies its OAID into the static
 * field. One latch opens when the answer arrives, when the task ends, or at once on other makers,
 * and waitCountDownLatch waits on it.
 */
package com.kuaishou.romid.inlet;

import android.content.Context;
import android.os.Build;

import com.kuaishou.dfp.util.Logger;
import com.kuaishou.dfp.util.task.TaskExecutor;
import com.kuaishou.romid.providers.KIdSupplier;
import com.kuaishou.romid.providers.ProviderListener;
import com.kuaishou.romid.providers.huawei.HuaweiIdSupplier;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads the advertising ids once, from the vendor's supplier (Huawei and Honor devices), off the
 * main thread. The latch opens when the request ends, whatever its outcome.
 */
public class OaidHelper implements ProviderListener {
    public static volatile String OAID = "";
    private static final OaidHelper INSTANCE = new OaidHelper();
    private final CountDownLatch latch = new CountDownLatch(1);
    private final AtomicBoolean started = new AtomicBoolean(false);
    private volatile KIdSupplier supplier;

    public static OaidHelper getSingletonInstance() {
        return INSTANCE;
    }

    /**
     * 1 is the OAID, 2 the VAID, 3 the AAID; "" while unknown.
     */
    public String getIdImpl(int index) {
        // Read once into a local so the null check and the getter call use the same supplier even
        // if OnSupport replaces it in between.
        KIdSupplier current = supplier;
        if (current == null) {
            return "";
        }
        switch (index) {
            case 1:
                return current.getOAID();
            case 2:
                return current.getVAID();
            case 3:
                return current.getAAID();
            default:
                return "";
        }
    }

    public void initOAIDImpl(Context context) {
        // Only the first call goes on; later calls return at once, even when the first call found
        // no supplier.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        // Upper-cased with Locale.US so the match does not depend on the device's locale.
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        if (!maker.contains("HUAWEI") && !maker.contains("HONOR")) {
            Logger.info("no oaid supplier for " + maker);
            latch.countDown();
            return;
        }
        final KIdSupplier request = new HuaweiIdSupplier(context.getApplicationContext(), this);
        TaskExecutor.getInstance().execute(() -> {
            try {
                request.startRequest(this);
            } catch (Throwable t) {
                Logger.error(t);
            } finally {
                // Counted down in finally so a request that throws still releases waiters;
                // countDown calls after the first do nothing.
                latch.countDown();
                try {
                    request.releaseService();
                } catch (Throwable t) {
                    Logger.info("oaid service not bound");
                }
            }
        });
    }

    @Override
    public void OnSupport(boolean supported, KIdSupplier idSupplier) {
        if (supported && idSupplier != null) {
            supplier = idSupplier;
            OAID = idSupplier.getOAID();
        }
        latch.countDown();
    }

    /**
     * Waits (at most 3 s) for the ids.
     */
    public void waitCountDownLatch() {
        try {
            latch.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
