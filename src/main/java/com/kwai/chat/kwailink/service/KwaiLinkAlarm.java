/*
 * A single static HandlerThread posts TICK after each heartbeat interval. Each tick tells every
 * listener and then schedules the next tick, so the interval is read again from ConfigManager
 * every round. The listeners' own run time adds to each period.
 */
package com.kwai.chat.kwailink.service;

import android.os.Handler;
import android.os.HandlerThread;

import com.kwai.chat.kwailink.config.ConfigManager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The heartbeat: once started, tells its listeners every heartbeat interval.
 */
public class KwaiLinkAlarm {

    public interface KwaiLinkAlarmListener {
        void onAlarmArrived();
    }

    /**
     * CopyOnWriteArrayList lets a tick iterate a snapshot while addListener runs on another
     * thread.
     */
    private static final CopyOnWriteArrayList<KwaiLinkAlarmListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static Handler sHandler;
    private static boolean sStarted;

    private static final Runnable TICK = new Runnable() {
        @Override
        public void run() {
            for (KwaiLinkAlarmListener l : LISTENERS) {
                l.onAlarmArrived();
            }
            schedule();
        }
    };

    public static void addListener(KwaiLinkAlarmListener listener) {
        // Duplicates, judged by equals, and null are ignored; there is no way to remove a
        // listener.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static synchronized void start() {
        // The thread is made once and kept running after stop, so a later start reuses it.
        if (sHandler == null) {
            HandlerThread thread = new HandlerThread("KwaiLinkAlarm");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        sStarted = true;
        // Removing any pending tick first keeps a repeated start from doubling the ticks.
        sHandler.removeCallbacks(TICK);
        schedule();
    }

    public static synchronized void stop() {
        sStarted = false;
        if (sHandler != null) {
            sHandler.removeCallbacks(TICK);
        }
    }

    /**
     * Checking sStarted here means a tick that is already running during stop does not post
     * another one.
     */
    private static synchronized void schedule() {
        if (sStarted && sHandler != null) {
            sHandler.postDelayed(TICK, ConfigManager.getHeartBeatIntervalInMillis());
        }
    }
}
