/*
 * Keeps a running byte total for each command in a single shared instance, updated from any thread
 * without locks.
 */
package com.kwai.chat.kwailink.debug;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Bytes sent and received per command.
 */
public class TrafficMonitor {
    private static final TrafficMonitor INSTANCE = new TrafficMonitor();
    private final Map<String, AtomicLong> mTraffic = new ConcurrentHashMap<>();

    public static TrafficMonitor getInstance() {
        return INSTANCE;
    }

    public void traffic(String cmd, int len) {
        // A null command and zero or negative lengths are ignored.
        if (cmd == null || len <= 0) {
            return;
        }
        AtomicLong total = mTraffic.get(cmd);
        if (total == null) {
            // Calling putIfAbsent and then get again means that two threads adding the same new
            // command end up sharing one counter, so neither addition is lost.
            mTraffic.putIfAbsent(cmd, new AtomicLong());
            total = mTraffic.get(cmd);
        }
        total.addAndGet(len);
    }

    public long getTraffic(String cmd) {
        AtomicLong total = mTraffic.get(cmd);
        return total != null ? total.get() : 0;
    }

    @Override
    public String toString() {
        // Prints the map's command=total entries.
        return mTraffic.toString();
    }
}
