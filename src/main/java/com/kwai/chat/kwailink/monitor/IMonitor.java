/*
 * Declares the callbacks a link-layer monitor receives: setup with app and user identity, logoff,
 * per-command results, packet traffic in both directions, send failures, and a successful long
 * connection.
 */
package com.kwai.chat.kwailink.monitor;

import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;

public interface IMonitor {

    /**
     * Called with the app and user identity before reports; KanasMonitor keeps only the app id and
     * user id from it.
     */
    void init(int appId, String mAppInstanceId, String appAppInstanceSecret, long appUserId, String mDeviceId, String mUserAgent);

    /**
     * In KanasMonitor this clears the user id and the register count, so the next link counts as a
     * launch.
     */
    void logoff();

    /**
     * 监控数据回调
     */
    void onMonitor(String clientIp, String serverIp, int serverPort, int connType,
                   String command, int errorCode, int costTimeMs, long seqId, int apnType,
                   String apnName);

    /**
     * 监控数据回调，立即上报
     */
    void onMonitorImmediately(String clientIp, String serverIp, int serverPort, int connType, String command,
                              int errorCode, int costTimeMs, long seqId, int apnType, String apnName);

    /**
     * 收发数据包时回调
     */
    void onPacketData(PacketData packetData, Request request, int requestBytesLength, boolean sender, String ip, int port, int connType);

    /**
     * 发送往服务器的数据，发送失败的时候会触发此 api
     */
    void onSendFailed(Request request, int code, String ip, int port, int connType);

    /**
     * 长链建立成功后，上报该事件
     */
    void reportTCPLinkSuccessEvent(String ip, int port, String protocolName);

    void deleteAllData();
}
