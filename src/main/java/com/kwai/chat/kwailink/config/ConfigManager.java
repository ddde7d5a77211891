/*
 * Holds link limits as constants, plus a few volatile values that init and the register answer
 * overwrite. Setters replace whole arrays or lists rather than editing them in place, so a reader
 * that copies a field once sees one consistent value. Null inputs are stored as an empty array or
 * list.
 */
package com.kwai.chat.kwailink.config;

import com.kwai.chat.kwailink.data.PushTokenInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Link time-outs and limits, and the values the server hands back at register (instance id, LZ4
 * threshold, net-check servers).
 */
public class ConfigManager {
    private static final int CONNECTION_TIMEOUT = 10 * 1000;
    private static final int REQUEST_TIMEOUT = 15 * 1000;
    private static final int REQUEST_CACHED_TIMEOUT = 30 * 1000;
    private static final int MAX_PACKET_SIZE = 4 * 1024 * 1024;

    /**
     * Same default as LinkGlobalConfig, so it holds even before init pushes a value.
     */
    private static volatile long sHeartBeatIntervalInMillis = 75 * 18 * 200;
    private static volatile long sInstanceId;
    private static volatile int sLz4CompressionThresholdBytes;
    private static volatile String[] sNetCheckDomains = new String[0];
    private static volatile List<PushTokenInfo> sPushTokenInfoList = Collections.emptyList();

    public static int getConnetionTimeout() {
        return CONNECTION_TIMEOUT;
    }

    public static int getRequestTimeout() {
        return REQUEST_TIMEOUT;
    }

    public static int getRequestCachedTimeOut() {
        return REQUEST_CACHED_TIMEOUT;
    }

    public static int getMaxPacketSize() {
        return MAX_PACKET_SIZE;
    }

    /**
     * Zero or negative values are ignored and the previous interval stays.
     */
    public static void setHeartBeatIntervalInMillis(long millis) {
        if (millis > 0) {
            sHeartBeatIntervalInMillis = millis;
        }
    }

    public static long getHeartBeatIntervalInMillis() {
        return sHeartBeatIntervalInMillis;
    }

    /**
     * Integer division truncates: 270000 ms gives 270, and 1500 ms would give 1.
     */
    public static int getHeartBeatIntervalInSecond() {
        return (int) (sHeartBeatIntervalInMillis / 1000);
    }

    public static long getInstanceId() {
        return sInstanceId;
    }

    public static void updateInstanceId(long instanceId) {
        sInstanceId = instanceId;
    }

    public static int getLz4CompressionThresholdBytes() {
        return sLz4CompressionThresholdBytes;
    }

    public static void updateLz4CompressionThresholdBytes(int bytes) {
        sLz4CompressionThresholdBytes = bytes;
    }

    public static void updateNetCheckDomains(String[] domains) {
        // Stores the caller's array itself, not a copy.
        sNetCheckDomains = domains == null ? new String[0] : domains;
    }

    /**
     * The first net-check server the last register named; empty when none was named.
     */
    public static String getPingDomain() {
        // The field is read once, so a concurrent update cannot change the array between the
        // length check and the index.
        String[] domains = sNetCheckDomains;
        return domains.length > 0 ? domains[0] : "";
    }

    public static List<PushTokenInfo> getPushTokenInfoList() {
        return sPushTokenInfoList;
    }

    public static void updatePushTokenInfoList(List<PushTokenInfo> list) {
        // Copies the given list, so later changes by the caller do not show here; a null list and
        // an empty list both mean none.
        sPushTokenInfoList = list == null ? Collections.<PushTokenInfo>emptyList() : new ArrayList<>(list);
    }
}
