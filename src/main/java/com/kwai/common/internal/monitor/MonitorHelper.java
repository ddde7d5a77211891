package com.kwai.common.internal.monitor;

import android.app.Application;
import android.os.SystemClock;

/**
 * Notes when the app started, for the SDK's timing reports.
 */
public class MonitorHelper {
    private static long sStartTime;

    public static void init(Application application) {
        sStartTime = SystemClock.elapsedRealtime();
    }

    public static long getStartTime() {
        return sStartTime;
    }
}
