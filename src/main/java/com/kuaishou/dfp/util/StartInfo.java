package com.kuaishou.dfp.util;

/**
 * Timing of one start or request: app start, request start, init end, collection cost; and
 * whether a did was cached when init ran.
 */
public class StartInfo {
    public long appStartTime = System.currentTimeMillis();
    public long startTime;
    public long initTime;
    public long costMs;
    public boolean didReady;
}
