/*
 * Fans every monitoring call out to each registered IMonitor, giving callers one static entry
 * point for initialisation, logoff, data deletion, event reports and per-packet results. The set
 * of monitors is filled once in the static initializer, and every method is a loop that forwards
 * its arguments unchanged to each member.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;

import java.util.HashSet;

public final class MonitorAgent {

    /**
     * HashSet iteration order is unspecified, so no monitor can rely on being called before
     * another; the set is not synchronized and is written only during class initialisation.
     */
    private static final HashSet<IMonitor> MONITORS = new HashSet<>();

    static {
        MONITORS.add(new KanasMonitor());
    }

    public static void deleteAllData() {
        // The loops catch nothing, so an exception from one monitor stops the call from reaching
        // the monitors after it.
        for (IMonitor monitor : MONITORS) {
            monitor.deleteAllData();
        }
    }

    public static void init(int appId, String appVersion, String cid, long userId, String sessionKey,
                            String userAgent) {
        for (IMonitor monitor : MONITORS) {
            monitor.init(appId, appVersion, cid, userId, sessionKey, userAgent);
        }
    }

    public static void logoff() {
        for (IMonitor monitor : MONITORS) {
            monitor.logoff();
        }
    }

    public static void onMonitor(String action, String text, int quality, int netState, String serverIp, int port, int error, long time,
                                 int count, String extJson) {
        for (IMonitor monitor : MONITORS) {
            monitor.onMonitor(action, text, quality, netState, serverIp, port, error, time, count, extJson);
        }
    }

    /**
     * Differs from onMonitor only in which IMonitor method it calls; any difference in timing lies
     * in the monitor.
     */
    public static void onMonitorImmediately(String action, String text, int quality, int netState, String serverIp, int port, int error,
                                            long time, int count, String extJson) {
        for (IMonitor monitor : MONITORS) {
            monitor.onMonitorImmediately(action, text, quality, netState, serverIp, port, error, time, count, extJson);
        }
    }

    public static void onPacketData(PacketData packetData, Request request, int requestQueueSize, boolean success,  String serverIp, int serverPort, int cost) {
        for (IMonitor monitor : MONITORS) {
            monitor.onPacketData(packetData, request, requestQueueSize, success, serverIp, serverPort, cost);
        }
    }

    public static void onSendFailed(Request request, int error, String serverIp, int serverPort, int cost) {
        for (IMonitor monitor : MONITORS) {
            monitor.onSendFailed(request, error, serverIp, serverPort, cost);
        }
    }

    public static void reportTCPLinkSuccessEvent(String clientIp, int clientPort, String serverIp) {
        for (IMonitor monitor : MONITORS) {
            monitor.reportTCPLinkSuccessEvent(clientIp, clientPort, serverIp);
        }
    }
}
