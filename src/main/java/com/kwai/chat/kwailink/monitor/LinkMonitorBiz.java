/*
 * Names the monitor table's columns and hands out row ids.
 */
package com.kwai.chat.kwailink.monitor;

import java.util.concurrent.atomic.AtomicLong;

/**
 * The monitor table's row ids and its column order (the order of LinkMonitorDataObj's fields).
 */
class LinkMonitorBiz {
    static final String[] COLUMNS = {"_id", "userId", "appVersion", "sysVersion", "linkVersion", "clientIp",
            "serverIp", "serverPort", "command", "errorCode", "cost", "seqId", "apnType", "apnName",
            "timeStamp", "extend"};

    /**
     * Seeded with the class-load time in milliseconds and raised by one on each call, so ids
     * within one process do not repeat.
     */
    private static final AtomicLong LAST_ID = new AtomicLong(System.currentTimeMillis());

    static long getNewId() {
        return LAST_ID.incrementAndGet();
    }

    static int getColumnIndex(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equals(column)) {
                return i;
            }
        }
        // The match is case-sensitive; an unknown name gives -1.
        return -1;
    }
}
