package com.kwai.chat.kwailink.utils;

import android.text.TextUtils;

import java.net.InetAddress;

/**
 * Reachability check for a net-check server: the time in ms it took to answer, or -1.
 */
public class NetworkUtils {
    private static final int PING_TIMEOUT_MS = 3000;

    public static int ping(String domain) {
        if (TextUtils.isEmpty(domain)) {
            return -1;
        }
        try {
            long start = System.currentTimeMillis();
            if (InetAddress.getByName(domain).isReachable(PING_TIMEOUT_MS)) {
                return (int) Math.max(1, System.currentTimeMillis() - start);
            }
        } catch (Exception ignored) {
        }
        return -1;
    }
}
