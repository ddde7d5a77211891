/*
 * Turns link-layer callbacks into Azeroth custom stat events tagged with the sdk name "link". Each
 * event starts from a fresh base map holding the app id, kpn, imsdk version and link version, gets
 * its own fields, and is serialised to JSON with CommonUtils.GSON. Events are dropped while
 * RuntimeManager reports the app in the background. onMonitor first routes socket, register and
 * session commands through reportLoginStatus. Its register count decides whether later link
 * successes and session failures are reported as launch or reconnect events. Every logger call
 * sits in a try block that swallows any Throwable.
 */
package com.kwai.chat.kwailink.monitor;

import android.os.SystemClock;

import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.client.LinkClientUtils;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.session.Request;
import com.kwai.chat.kwailink.session.SessionConst;
import com.kwai.chat.kwailink.session.SessionManager;
import com.kwai.chat.kwailink.utils.NetworkUtils;
import com.kwai.middleware.azeroth.Azeroth;
import com.kwai.middleware.azeroth.logger.CommonParams;
import com.kwai.middleware.azeroth.logger.CustomStatEvent;
import com.kwai.middleware.azeroth.utils.CommonUtils;
import com.kwai.middleware.azeroth.utils.TextUtils;

import java.util.HashMap;
import java.util.Map;

/* package */
class KanasMonitor implements IMonitor {

    // 本类的 sdkName
    private static final String SDK_NAME = "link";

    /**
     * Treated as success only for the KwaiLink.Socket and Basic.Register commands in
     * reportLoginStatus; packet results use LinkClientUtils.isSuccessCode instead.
     */
    private static final int LINK_SUCCESS_CODE = 0;

    // 日志的 key 常量
    private interface LogParamKey {
        /**
         * JSON field names shared by all event maps; getBasicLogInfoMap fills appId, kpn,
         * imsdkVersion and linkVersion, and the rest are added per event.
         */
        String APP_ID = "appId";
        String KPN = "kpn";
        String COMMAND = "command";
        String ERROR_CODE = "errorCode";
        String TIME_COST = "timeCost";
        String PACKET_LENGTH = "packetLength";
        String FROM = "from";
        String PROTOCOL = "protocol";
        String SERVER_LINK_PORT = "serverLinkPort";
        String SERVER_LINK_IP = "serverLinkIp";
        String CONNECTION = "connection";
        String IM_SDK_VERSION = "imsdkVersion";
        String LINK_VERSION = "linkVersion";
        String PING_RESULT = "pingResult";
        String REASON = "reason";
    }

    // 日志的 事件名 常量
    private interface LogEventKey {
        /**
         * Event keys handed to the Azeroth logger; each LAUNCH/RECONNECT pair is chosen by whether
         * mRegisterSuccessCount is above zero.
         */
        String IMSDK_TCPLINK_MONITOR_DATA = "IMSDK_TCPLINK_MONITOR_DATA";
        String IMSDK_NETWORK_FLOWCOST = "IMSDK_NETWORK_FLOWCOST";
        String IMSDK_TCPLINK_LAUNCH_SUCCESS = "IMSDK_TCPLINK_LAUNCH_SUCCESS";
        String IMSDK_TCPLINK_LAUNCH_FAILED = "IMSDK_TCPLINK_LAUNCH_FAILED";
        String IMSDK_TCPLINK_MESSAGESEND_SUCCESS = "IMSDK_TCPLINK_MESSAGESEND_SUCCESS";
        String IMSDK_TCPLINK_MESSAGESEND_FAILED = "IMSDK_TCPLINK_MESSAGESEND_FAILED";
        String IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS = "IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS";
        String IMSDK_TCPLINK_SOCKET_CONNECT_FAILED = "IMSDK_TCPLINK_SOCKET_CONNECT_FAILED";
        String IMSDK_TCPLINK_RECONNECT_FAILED = "IMSDK_TCPLINK_RECONNECT_FAILED";
        String IMSDK_TCPLINK_RECONNECT_SUCCESS = "IMSDK_TCPLINK_RECONNECT_SUCCESS";
    }

    private static final String TAG = "KanasMonitor";

    /**
     * mAppId is the fallback app id used when KwaiLinkGlobal.getAppId() is 0; mUserId is written
     * as uid in monitor data.
     */
    private String mAppId;
    private long mUserId;

    // 本 sdk 注册成功次数
    private int mRegisterSuccessCount;

    /**
     * Sent as linkVersion in every event; the register counter above is only incremented in
     * reportLoginStatus and only reset by logoff.
     */
    private String mLinkVersion = "2.6.0";
    private String mImSdkVersion;

    /**
     * Stores the app id as a string and caches the imsdk version from the client app info; if that
     * cache is empty, getBasicLogInfoMap reads it again on each event.
     */
    @Override
    public void init(int appId, String mAppInstanceId, String appAppInstanceSecret, long appUserId, String mDeviceId, String mUserAgent) {
        mAppId = String.valueOf(appId);
        this.mUserId = appUserId;
        mImSdkVersion = getImSdkVersion();
    }

    /**
     * Clearing the register count makes the next successful link and any session failure report as
     * a launch rather than a reconnect.
     */
    @Override
    public void logoff() {
        mUserId = 0;
        mRegisterSuccessCount = 0;

    }

    /**
     * Reports the connection-state event first, then a full monitor-data record whose protocol, ip
     * and port come from the master session address when one exists, else from the arguments.
     */
    @Override
    public void onMonitor(String clientIp, String serverIp, int serverPort, int connType, String command, int errorCode, int costTimeMs, long seqId, int apnType, String apnName) {
        reportLoginStatus(command, errorCode, costTimeMs, serverIp, serverPort, connType);

        Map<String, Object> logInfo = getBasicLogInfoMap();
        logInfo.put("clientIp", clientIp);
        logInfo.put("serverIp", serverIp);
        logInfo.put("serverPort", String.valueOf(serverPort));
        logInfo.put(LogParamKey.COMMAND, command);
        logInfo.put(LogParamKey.ERROR_CODE, String.valueOf(errorCode));
        logInfo.put("cost", String.valueOf(costTimeMs));
        logInfo.put("seqId", String.valueOf(seqId));
        logInfo.put("apnType", String.valueOf(apnType));
        logInfo.put("apnName", apnName);
        logInfo.put("uid", String.valueOf(mUserId));
        addServerAddress(logInfo, true, serverIp, serverPort, connType);
        try {
            if (!RuntimeManager.isBackground()) {
                // Uses the logger's string overload with only sdk name, key and JSON, so no subBiz
                // or sample ratio is passed here.
                Azeroth.get().getLogger().addCustomStatEvent(SDK_NAME, LogEventKey.IMSDK_TCPLINK_MONITOR_DATA, CommonUtils.GSON.toJson(logInfo));
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Delegates unchanged to onMonitor, so here it reports with the same path and sampling as a
     * normal call.
     */
    @Override
    public void onMonitorImmediately(String clientIp, String serverIp, int serverPort, int connType, String command, int errorCode, int costTimeMs, long seqId, int apnType, String apnName) {
        onMonitor(clientIp, serverIp, serverPort, connType, command, errorCode, costTimeMs, seqId, apnType, apnName);
    }

    @Override
    public void onPacketData(PacketData packetData, Request request, int requestBytesLength, boolean sender, String ip, int port, int connType) {

        // 0 when there is no request, and a send time of 0 or below skips the timing event further
        // down.
        long sendTime = request != null ? request.getSentTime() : 0;

        if (packetData != null) {
            // 单个报文长度
            Map<String, Object> logInfo = getBasicLogInfoMap();

            // Both event maps copy the same base map, so fields added to one never appear in the
            // other.
            HashMap<String, Object> packetLengthMap = new HashMap<>(logInfo);
            packetLengthMap.put(LogParamKey.COMMAND, packetData.getCommand());
            packetLengthMap.put(LogParamKey.FROM, sender ? "sender" : "receiver");
            packetLengthMap.put(LogParamKey.PACKET_LENGTH, String.valueOf(requestBytesLength));
            packetLengthMap.put(LogParamKey.PROTOCOL, translateProtocol(connType));

            packetLengthMap.put(LogParamKey.SERVER_LINK_IP, ip);
            // Port goes in as an Integer here, so Gson writes a JSON number, while onMonitor and
            // reportTCPLinkSuccessEvent store it as a string.
            packetLengthMap.put(LogParamKey.SERVER_LINK_PORT, port);

            if (request != null && request.getOpaque() != null) {
                packetLengthMap.put(LogParamKey.REASON, request.getOpaque());
            }
            // Flow cost is reported for every non-null packet, sent or received, with its own
            // sample rate; the map is serialised inside reportCustomEvent.
            reportCustomEvent(LogEventKey.IMSDK_NETWORK_FLOWCOST, packetData.getSubBiz(), KwaiLinkGlobal.getNetworkFlowCostSampleRate(), packetLengthMap);

            if (sendTime > 0) {
                HashMap<String, Object> packetSendMap = new HashMap<>(logInfo);
                packetSendMap.put(LogParamKey.COMMAND, packetData.getCommand());
                // Measured against SystemClock.elapsedRealtime(); e.g. a send time of 10000 and a
                // current reading of 10250 give 250 ms.
                long costTime = SystemClock.elapsedRealtime() - sendTime;
                packetSendMap.put(LogParamKey.TIME_COST, costTime);
                packetSendMap.put(LogParamKey.PROTOCOL, translateProtocol(connType));
                packetSendMap.put(LogParamKey.SERVER_LINK_IP, ip);
                packetSendMap.put(LogParamKey.SERVER_LINK_PORT, port);
                if (request != null && request.getOpaque() != null) {
                    packetSendMap.put(LogParamKey.REASON, request.getOpaque());
                }
                // Both outcomes use the three-argument overload, so they take the command sample
                // ratio and are serialised here; only failures carry the packet's error code.
                if (LinkClientUtils.isSuccessCode(packetData.getErrorCode())) {
                    reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_SUCCESS, packetData.getSubBiz(), CommonUtils.GSON.toJson(packetSendMap));

                } else {
                    packetSendMap.put(LogParamKey.ERROR_CODE, packetData.getErrorCode());
                    reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED, packetData.getSubBiz(), CommonUtils.GSON.toJson(packetSendMap));
                }
            }
        }
    }

    @Override
    public void onSendFailed(Request request, int code, String ip, int port, int connType) {
        // Nothing is reported for a null request; subBiz falls back to an empty string when the
        // request has no data.
        if (request != null) {
            HashMap<String, Object> packetSendFailedMap = new HashMap<>(getBasicLogInfoMap());
            packetSendFailedMap.put(LogParamKey.COMMAND, request.getCommand());
            packetSendFailedMap.put(LogParamKey.ERROR_CODE, code);
            packetSendFailedMap.put(LogParamKey.PROTOCOL, translateProtocol(connType));
            packetSendFailedMap.put(LogParamKey.SERVER_LINK_IP, ip);
            packetSendFailedMap.put(LogParamKey.SERVER_LINK_PORT, port);
            if (request.getOpaque() != null) {
                packetSendFailedMap.put(LogParamKey.REASON, request.getOpaque());
            }

            reportCustomEvent(LogEventKey.IMSDK_TCPLINK_MESSAGESEND_FAILED, (request.getData() != null ? request.getData().getSubBiz() : ""), CommonUtils.GSON.toJson(packetSendFailedMap));
        }
    }

    @Override
    public void reportTCPLinkSuccessEvent(String ip, int port, String protocolName) {
        // 上报一次 启动长链成功 打点
        long startTime = SessionManager.getInstance().getSessionOpenStartTime();
        // Cost is the time since the session manager recorded the open start; e.g. start 5000 and
        // now 5800 give 800 ms. A start of 0, or a clock not past it, reports nothing.
        long endTime = SystemClock.elapsedRealtime();
        if (startTime > 0 && endTime > startTime) {
            Map<String, Object> logInfo = getBasicLogInfoMap();
            logInfo.put(LogParamKey.TIME_COST, String.valueOf(endTime - startTime));
            logInfo.put(LogParamKey.PROTOCOL, protocolName);
            logInfo.put(LogParamKey.SERVER_LINK_IP, ip);
            logInfo.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(port));
            // Any successful register since init or the last logoff turns this into a reconnect
            // success.
            reportCustomEvent(mRegisterSuccessCount > 0 ? LogEventKey.IMSDK_TCPLINK_RECONNECT_SUCCESS : LogEventKey.IMSDK_TCPLINK_LAUNCH_SUCCESS, "", KwaiLinkGlobal.getCommandSampleRatio(), logInfo);
        }

    }

    @Override
    public void deleteAllData() {

    }

    /**
     * 根据命令字，上报不同的 log，用于监控连接主状态的情况
     */
    private void reportLoginStatus(String command, int httpCode, int costTimeMs, String ip, int port, int connType) {
        // kanasKey stays null unless a case picks an event, so Basic.Register and unknown commands
        // report nothing; command must not be null, since switching on a null String throws
        // NullPointerException.
        String kanasKey = null;
        Map<String, Object> paramMap = getBasicLogInfoMap();

        switch (command) {
            case "KwaiLink.Socket":
                String protocolName = translateProtocol(connType);
                paramMap.put(LogParamKey.PROTOCOL, protocolName);
                paramMap.put(LogParamKey.SERVER_LINK_IP, ip);
                paramMap.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(port));
                // Success carries the connect cost; failure carries the code instead of a cost.
                if (httpCode == LINK_SUCCESS_CODE) {
                    // 成功
                    kanasKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_SUCCESS;
                    paramMap.put(LogParamKey.TIME_COST, String.valueOf(costTimeMs));

                } else {
                    kanasKey = LogEventKey.IMSDK_TCPLINK_SOCKET_CONNECT_FAILED;
                    // 失败
                    paramMap.put(LogParamKey.ERROR_CODE, String.valueOf(httpCode));
                }
                break;

            case "Basic.Register":
                // Only counts successes; the count is read by reportTCPLinkSuccessEvent and the
                // session case below to choose reconnect over launch keys.
                if (httpCode == LINK_SUCCESS_CODE) {
                    // 注册成功
                    mRegisterSuccessCount++;
                }
                break;

            case "KwaiLink.Session":

                // Only code 2 is reported for this command; the ping result is 1 when pinging the
                // configured domain returns a positive value and 2 otherwise.
                if (httpCode == 2) {
                    paramMap.put(LogParamKey.PING_RESULT, String.valueOf(NetworkUtils.ping(ConfigManager.getPingDomain()) > 0 ? 1 : 2));
                    // Uses the last connected address rather than the master one, overwriting the
                    // protocol, ip and port put there.
                    addServerAddress(paramMap, false, ip, port, connType);
                    // 连接失败
                    kanasKey = mRegisterSuccessCount > 0 ? LogEventKey.IMSDK_TCPLINK_RECONNECT_FAILED : LogEventKey.IMSDK_TCPLINK_LAUNCH_FAILED;
                }
                break;

            default:
                break;
        }
        if (kanasKey != null) {
            reportCustomEvent(kanasKey, "", KwaiLinkGlobal.getCommandSampleRatio(), paramMap);
        }

    }

    private void addServerAddress(Map<String, Object> paramMap, boolean masterAddress, String lastLinkIp, int lastLinkPort, int lastProtocol) {
        // Picks the master session address or the last connected one; the arguments are used only
        // when that endpoint is null.
        SessionManager.Endpoint address = masterAddress ? SessionManager.getInstance().getMasterSessionServerAddress() : SessionManager.getInstance().getLastConnectAddress();
        paramMap.put(LogParamKey.CONNECTION, masterAddress ? "master" : "last");

        if (address != null) {
            paramMap.put(LogParamKey.PROTOCOL, address.getProtocol());
            paramMap.put(LogParamKey.SERVER_LINK_IP, address.getIp());
            paramMap.put(LogParamKey.SERVER_LINK_PORT, String.valueOf(address.getPort()));
        } else {
            paramMap.put(LogParamKey.PROTOCOL, translateProtocol(lastProtocol));
            paramMap.put(LogParamKey.SERVER_LINK_IP, lastLinkIp);
            // This fallback stores the port as an Integer and the protocol as a translated name;
            // the endpoint branch stores a string port and the endpoint's own protocol value.
            paramMap.put(LogParamKey.SERVER_LINK_PORT, lastLinkPort);
        }
    }

    /**
     * 带 subBiz 和采样率的 kanasEvent 上报
     */
    private void reportCustomEvent(String key, String subBiz, float sampleRatio, Map<String, Object> params) {
        // An empty key returns early; a null subBiz becomes empty, params are serialised with
        // Gson, and the event is dropped while the app is in the background.
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            CustomStatEvent event = CustomStatEvent.builder()
                    .commonParams(CommonParams.builder()
                            .sdkName(SDK_NAME)
                            .subBiz(subBiz == null ? "" : subBiz)
                            .sampleRatio(sampleRatio)
                            .build())
                    .key(key)
                    .value(CommonUtils.GSON.toJson(params))
                    .build();
            if (!RuntimeManager.isBackground()) {
                Azeroth.get().getLogger().addCustomStatEvent(event);
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * 带 subBiz 的 kanasEvent 上报
     */
    private void reportCustomEvent(String key, String subBiz, String value) {
        // Same as the map overload, but takes an already serialised value, with null becoming
        // empty, and always uses the command sample ratio.
        try {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            CustomStatEvent event = CustomStatEvent.builder()
                    .commonParams(CommonParams.builder()
                            .sdkName(SDK_NAME)
                            .subBiz(subBiz == null ? "" : subBiz)
                            .sampleRatio(KwaiLinkGlobal.getCommandSampleRatio())
                            .build())
                    .key(key)
                    .value(TextUtils.emptyIfNull(value))
                    .build();
            if (!RuntimeManager.isBackground()) {
                Azeroth.get().getLogger().addCustomStatEvent(event);
            }
        } catch (Throwable ignore) {
        }
    }

    private String getImSdkVersion() {
        // Returns an empty string when the extension map is missing; getBasicLogInfoMap calls this
        // again whenever the cached value is empty.
        return (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null ? (String) KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get(LogParamKey.IM_SDK_VERSION) : "");
    }

    /**
     * Builds a new map on each call, so callers can add or overwrite fields without affecting
     * other events.
     */
    private Map<String, Object> getBasicLogInfoMap() {
        Map<String, Object> logInfo = new HashMap<>();
        // Prefers the global app id and falls back to the one from init only when the global is 0;
        // e.g. global 0 and init appId 7 give "7".
        logInfo.put(LogParamKey.APP_ID, KwaiLinkGlobal.getAppId() == 0 ? TextUtils.emptyIfNull(this.mAppId) : String.valueOf(KwaiLinkGlobal.getAppId()));
        logInfo.put(LogParamKey.KPN, TextUtils.emptyIfNull(KwaiLinkGlobal.getZtCommonInfo().getKpn()));
        logInfo.put(LogParamKey.IM_SDK_VERSION, TextUtils.isEmpty(this.mImSdkVersion) ? getImSdkVersion() : mImSdkVersion);
        logInfo.put(LogParamKey.LINK_VERSION, mLinkVersion);
        return logInfo;
    }

    /**
     * Maps the connection type through SessionConst and turns a null name for an unknown type into
     * an empty string.
     */
    private String translateProtocol(int connType) {
        String protocolName = SessionConst.getProtocol(connType);
        if (protocolName == null) {
            protocolName = "";
        }
        return protocolName;
    }
}
