/*
 * Runs work either on the main thread, through one Handler, or on a shared background pool.
 */
package com.kwai.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtil {
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts a new thread when no idle one is free and reuses idle threads.
     */
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void executeUI(Runnable runnable) {
        // Even when called on the main thread, the runnable runs later from the queue, not inline.
        sUiHandler.post(runnable);
    }

    public static void executeUIDelay(Runnable runnable, long delayMillis) {
        sUiHandler.postDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
