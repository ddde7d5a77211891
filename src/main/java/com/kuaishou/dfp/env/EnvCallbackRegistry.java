/*
 * Keeps one process-wide list of EnvCallback listeners and a ready flag, both guarded by the
 * registry's monitor. Until notifyReady runs, addListener only queues. After that, a new listener
 * runs straight away on the caller's thread. Callbacks always run outside the lock.
 */
package com.kuaishou.dfp.env;

import android.content.Context;

import com.kuaishou.dfp.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The environment is ready once an eGid is known (fetched or cached). Listeners added before that
 * are told when it happens; listeners added after are told at once.
 */
public class EnvCallbackRegistry {
    private static volatile EnvCallbackRegistry instance;
    private final List<EnvCallback> listeners = new ArrayList<>();
    private boolean ready;

    private EnvCallbackRegistry() {
    }

    /**
     * The context is not used; every caller gets the same registry.
     */
    public static EnvCallbackRegistry getInstance(Context context) {
        if (instance == null) {
            synchronized (EnvCallbackRegistry.class) {
                if (instance == null) {
                    instance = new EnvCallbackRegistry();
                }
            }
        }
        return instance;
    }

    public void addListener(EnvCallback callback) {
        synchronized (this) {
            if (!ready) {
                listeners.add(callback);
                return;
            }
        }
        fire(callback);
    }

    public void notifyReady() {
        List<EnvCallback> pending;
        synchronized (this) {
            ready = true;
            // Copying and clearing under the lock means a second notifyReady finds nothing to run,
            // so each queued listener fires once. A listener added meanwhile sees ready and fires
            // itself.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (EnvCallback callback : pending) {
            fire(callback);
        }
    }

    private static void fire(EnvCallback callback) {
        try {
            callback.onReady();
        } catch (Throwable t) {
            // Catching here lets one failing listener leave the rest of the loop running.
            Logger.error(t);
        }
    }
}
