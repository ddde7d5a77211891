package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.debug.KwaiLinkLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts unrecoverable link errors (e.g. no memory for a receive buffer).
 */
public class KwaiLinkSuicide {
    private static final AtomicInteger ERROR_COUNT = new AtomicInteger();

    public static void addErrorCount() {
        KwaiLinkLog.w("KwaiLinkSuicide", "error count=" + ERROR_COUNT.incrementAndGet());
    }

    public static int getErrorCount() {
        return ERROR_COUNT.get();
    }
}
