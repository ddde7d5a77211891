/*
 * Runs one client connection to a server as a state machine. Public calls such as openSession,
 * register, ping or sendRequest pass to the current SessionState, whose act runs a matching action
 * method or ignores the call, and setSessionState reports each change to the SessionCallback
 * before running the new state's autoAct. Socket work is posted to the IConnection as MSG_*
 * messages and handled in onMsgProc, while the connection reports connects, drops, errors, sends
 * and bytes back. Sent requests wait in mRequestMap by sequence until a decoded reply, the timeout
 * scan or a disconnect removes them.
 */
package com.kwai.chat.kwailink.session;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.im.nano.ImBasic;
import com.kuaishou.im.nano.ImBasic.AccessPoint;
import com.kuaishou.im.nano.ImBasic.AccessPointsConfig;
import com.kuaishou.im.nano.ImBasic.AppInfo;
import com.kuaishou.im.nano.ImBasic.DeviceInfo;
import com.kuaishou.im.nano.ImBasic.EnvInfo;
import com.kuaishou.im.nano.ImBasic.KeepAliveRequest;
import com.kuaishou.im.nano.ImBasic.KeepAliveResponse;
import com.kuaishou.im.nano.ImBasic.PingResponse;
import com.kuaishou.im.nano.ImBasic.PushServiceToken;
import com.kuaishou.im.nano.ImBasic.RegisterRequest;
import com.kuaishou.im.nano.ImBasic.RegisterResponse;
import com.kuaishou.im.nano.ImBasic.UnregisterRequest;
import com.kuaishou.im.nano.ImBasic.ZtCommonInfo;
import com.kwai.chat.components.utils.DeviceUtils;
import com.kwai.chat.components.utils.SHA1Utils;
import com.kwai.chat.components.utils.StringUtils;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.config.KwaiLinkServerTimeManager;
import com.kwai.chat.kwailink.connect.IConnection;
import com.kwai.chat.kwailink.connect.IConnectionCallback;
import com.kwai.chat.kwailink.connect.MsgProcessor;
import com.kwai.chat.kwailink.connect.QuicConnection;
import com.kwai.chat.kwailink.connect.TcpConnection;
import com.kwai.chat.kwailink.constants.KwaiLinkCmd;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.PacketRTT;
import com.kwai.chat.kwailink.debug.TrafficMonitor;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.service.KwaiLinkSuicide;
import com.kwai.chat.kwailink.session.utils.StreamUtils;
import com.kwai.chat.kwailink.utils.IpUtils;
import com.kwai.chat.kwailink.utils.Utils;
import com.kwai.middleware.azeroth.Azeroth;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Serves as the connection's event callback (IConnectionCallback) and as the processor for the
 * messages it posts to the connection (MsgProcessor), so both socket events and queued work come
 * back into this class.
 */
public class Session implements IConnectionCallback, MsgProcessor {
    private static final String TAG = "Sess";

    /**
     * Values of mSessionFlag. The flag decides how a drop is reported in setSessionState, whether
     * received data updates the runtime's last-received time, and whether a handshake reply is
     * parsed.
     */
    public static final int SESSION_FLAG_TRING = 0;
    public static final int SESSION_FLAG_MASTER = 1;
    public static final int SESSION_FLAG_ABANDONED = 2;

    /**
     * Timeout in ms for a fast check ping. isFastCheckPing recognises such a ping only by this
     * exact timeout, so any other ping given 6000 ms would be treated as one.
     */
    private static final int FAST_CHECK_PING_TIME_OUT = 6000;

    /**
     * Message codes handed to mConn.postMessage and handled by the switch in onMsgProc.
     */
    private static final int MSG_CONNECT = 1;
    private static final int MSG_SEND_REQUEST = 2;
    private static final int MSG_CHECK_TIMEOUT = 3;
    private static final int MSG_DISCONNECT = 4;

    /**
     * 会话建立失败
     */
    public static final int OPEN_FAIL_REASON_CONN_FAILED = 1;
    /**
     * 会话解析服务器地址失败
     */
    public static final int OPEN_FAIL_REASON_SERVER_PROFILE_INVALID = 2;
    /**
     * 会话建立失败(服务器内部错误)
     */
    public static final int OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR = 3;
    /**
     * Reported when the connection object fails to start in connectActionImpl, including when
     * start throws.
     */
    public static final int OPEN_FAIL_REASON_NATIVE_ERROR = 4;
    /**
     * Reported by onDisconnect when the connection drops while the session is not closed.
     */
    public static final int OPEN_FAIL_REASON_DISCONNECT = 5;
    /**
     * Reported when a register reply arrives but its body cannot be parsed as a RegisterResponse.
     */
    public static final int OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL = 6;

    /**
     * 不提供任何原因
     */
    public static final int NO_REASON = -1;

    /**
     * Session类型: 尝试/主/废弃
     */
    protected int mSessionFlag;

    /**
     * 标识Session
     */
    protected int mSessionNumber;
    /**
     * Built from the session number and flag, and rebuilt by setSessionFlag so log lines follow a
     * change of role.
     */
    protected String mLogTag;

    /**
     * Shared by every Session, so each new one takes the next number starting at 1;
     * getAndIncrement keeps the numbers distinct across threads.
     */
    protected static AtomicInteger sUniqueSessionNumber = new AtomicInteger(1);

    /**
     * Server of the current connect attempt, set in connectActionImpl and cleared in
     * closeActionImpl. It can be null, which is why every monitoring call in this class reads it
     * through a null check.
     */
    protected ServerProfile mServerProfile;

    /**
     * 请求队列,已发送过的,等待回应,Key是请求的SeqNo
     */
    protected final ConcurrentHashMap<Long, Request> mRequestMap = new ConcurrentHashMap<Long, Request>(32);
    /**
     * push包接收后发送ack包的队列
     */
    protected final ConcurrentHashMap<Long, Request> mAckOfPushMap = new ConcurrentHashMap<Long, Request>(32);

    /**
     * A TcpConnection or QuicConnection made for each connect attempt; null before the first
     * connect and after close, which postMessage checks before posting.
     */
    protected IConnection mConn;
    /**
     * Gathers raw bytes from onRecv and hands each complete packet to mRecBufSink; onDisconnect
     * resets it so leftover bytes do not join the next connection's stream.
     */
    protected ReceiveBuffer mRecBuffer;

    /**
     * 以下时间量纲为毫秒,都是相对于SystemClock.elapsedRealtime()计算
     */
    protected long mConnectStartTime = 0;
    /**
     * Stamped only on a notified STATE_HANDSHAKED. getOpenSessionTimecost subtracts
     * mConnectStartTime from it: connect started at 1000 ms and handshake done at 1450 ms gives
     * 450 ms.
     */
    protected long mOpenSessionDoneTime = 0;

    // 重新注册尝试次数
    protected int mReRegisterTryCount = 0;

    /**
     * Current node of the state machine; every public action calls its act method. Volatile makes
     * a new state visible to other threads that read it.
     */
    protected volatile SessionState mCurrentState = SessionState.STATE_NO_CONNECT;

    /**
     * Receives open, register, disconnect and invalid-packet results; every call site checks it
     * for null first.
     */
    protected SessionCallback mSessionCallback;

    /**
     * Initial capacity in bytes (16 KiB) given to the ReceiveBuffer.
     */
    private static final int SOCKET_RECV_BUFFER = 16 * 1024;

    /**
     * One handler object is reused for every decoded packet, so setData must be called before each
     * handle.
     */
    protected final SessionRecvPacketDataHandler mRecvPacketDataHandler = new SessionRecvPacketDataHandler();
    /**
     * Set right after mConn.connect is called in MSG_CONNECT, before the connect result is known,
     * and read through getConnectedServerAddress.
     */
    protected volatile SessionManager.Endpoint mConnectedServerAddress;

    /**
     * Receives each complete packet cut from the stream by mRecBuffer: decodes it, records RTT,
     * traffic and monitoring, matches it to a waiting request by sequence number, acks pushes and
     * passes the result to mRecvPacketDataHandler.
     */
    protected ReceiveBuffer.ReceiveBufferSink mRecBufSink = new ReceiveBuffer.ReceiveBufferSink() {

        @Override
        public boolean onRecvDownStream(byte[] packet) {
            if (packet == null) {
                return false;
            }

            PacketData packetData = null;
            try {
                // A decode IOException is only logged; packetData stays null and the check below
                // returns false.
                packetData = StreamUtils.getDownPacket(packet);
            } catch (IOException e) {
                KwaiLinkLog.e(mLogTag, "onRecvDS decode failed", e);
            }
            if (packetData == null) {
                return false;
            }
            // Only the master session updates the runtime's last-received-data time, so trying and
            // abandoned sessions never move it.
            if (isMasterSesion()) {
                RuntimeManager.updateLastReceivedDataTime();
            }
            // 计算RTT
            PacketRTT.getInstance().computeRTT(packetData.getSeqNo());

            // Register and handshake replies are stored as the last connect status together with
            // their error code.
            if ("Basic.Register".equals(packetData.getCommand())
                    || "Basic.Handshake".equals(packetData.getCommand())) {
                SessionManager.getInstance().setLastConnectStatus(Pair.create(
                        packetData.getCommand() + "#onRecvDS", packetData.getErrorCode()));
            }
            KwaiLinkLog.v(mLogTag, " onRecvDS cmd=" + packetData.getCommand() +
                    ", seq=" + packetData.getSeqNo() +
                    ", errCode=" + packetData.getErrorCode() +
                    ", errMsg=" + packetData.getErrorMsg());

            TrafficMonitor.getInstance().traffic(packetData.getCommand(), packet.length);

            // An unmatched sequence number gives null, which is passed on to the monitor and
            // handler as it is.
            Request firstReq = mRequestMap.get(packetData.getSeqNo());  //先保存起来
            MonitorAgent.onPacketData(packetData, firstReq, packet.length, false,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0);

            // Removing the entry here keeps the timeout scan from also failing a request that
            // already has its reply.
            if (firstReq != null) {
                mRequestMap.remove(packetData.getSeqNo());
            }
            // Pushes are acknowledged with their own command and sequence number before the packet
            // is dispatched.
            if (packetData.isPushPacket()) {
                sendPushPacketAck(packetData.getCommand(), packetData.getSeqNo());

            }
            packetData.setAverageRTT(PacketRTT.getInstance().getAverageRTT());

            // setData must come before handle because the handler object is shared across packets.
            mRecvPacketDataHandler.setData(packetData, firstReq, Session.this);
            mRecvPacketDataHandler.handle();

            return true;
        }

        @Override
        public void onBufferIncreasedFail() {
            KwaiLinkLog.w(mLogTag, "onBufIncreasedFail");
            disconnect();
            KwaiLinkSuicide.addErrorCount();
        }

        @Override
        public void onAddTimeout(long seqNum) {
            PacketRTT.getInstance().computeRTT(seqNum);
            addReadTimeout(seqNum);
        }
    };

    /**
     * Called when the connection reports a timeout for seq (see onAddTimeout). The named request
     * gets one more base request timeout. Every other pending request but a fast ping is extended
     * too, while its timeout is below three base timeouts. A seq of 0 or less extends only these.
     */
    private void addReadTimeout(long seq) {
        KwaiLinkLog.v(mLogTag, "addRTimeout, seq=" + seq);

        Request req = null;
        if (seq > 0) {
            req = mRequestMap.get(seq);
            if (req != null) { // a push, or an answer no request waits for
                req.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }

        // mRequestMap is a ConcurrentHashMap, so its values view can be walked while other threads
        // add or remove entries without throwing.
        Collection<Request> reqs = mRequestMap.values();
        for (Request e : reqs) {
            // Skips the request already extended above, and any fast ping, whose timeout marks it.
            // Example with a base of 10000 ms: 25000
            // becomes 35000 and then stops growing, while 30000 stays as it is. So none grows past
            // just under four base timeouts.
            if (e != req && !isFastCheckPing(e)
                    && e.getSentTimeOut() < ConfigManager.getRequestTimeout() * 3) {
                e.addSentTimeOut(ConfigManager.getRequestTimeout());
            }
        }
    }

    /**
     * 握手响应处理
     */
    protected ResponseListener mHandShakeRspListener = new ResponseListener() {

        // Any handshake failure, including a timeout from the scan or a disconnect from
        // failAllRequests, is reported as a failed open with the server-internal-error reason,
        // moving the state back to STATE_NO_CONNECT.
        @Override
        public void onResponseFailed(int errCode, PacketData errPacketData) {
            KwaiLinkLog.v(mLogTag, "handshake onFailed. " + mServerProfile + ", errCode= " + errCode);
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_INTERNAL_ERROR);
        }

        @Override
        public void onResponseReceived(PacketData packetData) {
            KwaiLinkLog.v(mLogTag, "handshake onReceived. " + mServerProfile + ", seq=" +
                    packetData.getSeqNo() + ", errCode=" + packetData.getErrorCode());

            // The state moves to STATE_HANDSHAKED before the body is parsed, so even an unparsable
            // reply counts as a successful open.
            setSessionState(SessionState.STATE_HANDSHAKED, true, NO_REASON);

            // An abandoned session still counts as opened but does not publish the client IP from
            // the reply.
            if (isAbandonedSesion()) {
                KwaiLinkLog.v(mLogTag, "handshake succ but this sess is abandoned, don't need update optimum and backup ip list.");
                return;
            }
            PingResponse pingRsp = null;
            try {
                pingRsp = ImBasic.PingResponse.parseFrom(packetData.getData());
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
            }
            if (pingRsp == null) {
                KwaiLinkLog.w(mLogTag, "handshake succ but response is null");
                return;
            }

            // The reply carries the client's IPv4 address as an int; it is stored globally, where
            // the monitoring calls read it.
            KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(pingRsp.clientIp));
            KwaiLinkLog.v(mLogTag, "clientIp:" + KwaiLinkGlobal.getClientIp() + ", serverTS=" + pingRsp.serverTimestamp);
        }
    };

    /**
     * ping响应处理
     */
    private ResponseListener mPingRspListener = new ResponseListener() {

        @Override
        public void onResponseFailed(int errCode, PacketData errPacketData) {
            // Only error codes that KwaiLinkCode marks as force-reconnect drop the connection;
            // other codes are only logged.
            KwaiLinkLog.v(mLogTag, "ping onFailed. " + mServerProfile + ", errCode= " + errCode);
            if (KwaiLinkCode.isForceReconnectCode(errCode)) {
                disconnect();
            }
        }

        @Override
        public void onResponseReceived(PacketData packetData) {
            KwaiLinkLog.v(mLogTag, "ping onReceived. " + mServerProfile + ", seq=" +
                    packetData.getSeqNo() + ", errCode=" + packetData.getErrorCode());

            PingResponse pingRsp = null;
            try {
                pingRsp = ImBasic.PingResponse.parseFrom(packetData.getData());
            } catch (Exception e) {
                KwaiLinkLog.w(mLogTag, e.toString());
            }
            if (pingRsp == null) {
                KwaiLinkLog.w(mLogTag, "ping succ but resp is null");
                return;
            }

            KwaiLinkGlobal.setClientIp(IpUtils.intToIPv4(pingRsp.clientIp));
            KwaiLinkLog.v(mLogTag, "clientIp:" + KwaiLinkGlobal.getClientIp() + ", serverTS=" + pingRsp.serverTimestamp);
        }
    };

    /**
     * 注册
     */
    private ResponseListener mRegistRspListener = new ResponseListener() {

        // Gathers the IPv4, IPv6, QUIC and QUIC IPv6 configs the reply carries and applies them in
        // one call, so updateAccessPointsConfigs sees all of them together.
        private void updateAccessPointsConfigsIfAny(RegisterResponse registerResponse) {
            if (registerResponse == null) {
                return;
            }
            List<AccessPointsConfig> apcList = new ArrayList<>();

            if (registerResponse.accessPointsConfig != null) {
                apcList.add(registerResponse.accessPointsConfig);
            }

            if (registerResponse.accessPointsConfigIpv6 != null) {
                apcList.add(registerResponse.accessPointsConfigIpv6);
            }

            if (registerResponse.accessPointsConfigQuic != null) {
                apcList.add(registerResponse.accessPointsConfigQuic);
            }

            if (registerResponse.accessPointsConfigQuicIpv6 != null) {
                apcList.add(registerResponse.accessPointsConfigQuicIpv6);
            }

            // A reply with no configs leaves the stored server lists untouched.
            if (apcList.isEmpty()) {
                return;
            }

            KwaiLinkLog.v(mLogTag, "register updateAPC");

            updateAccessPointsConfigs(apcList);
        }

        @Override
        public void onResponseFailed(int errCode, PacketData errPacketData) {
            // The reported reason is errCode unless an error packet exists, in which case that
            // packet's own code wins; a timeout, for example, has no packet and reports
            // SEND_TIMEOUT.
            KwaiLinkLog.v(mLogTag, "register onFailed." + mServerProfile + ", errCode= " + errCode);

            int reason = errCode;
            if (errPacketData != null) {
                RegisterResponse registerResponse = null;
                try {
                    // A parse failure leaves registerResponse null, which
                    // updateAccessPointsConfigsIfAny ignores, so only the reason is reported.
                    registerResponse = RegisterResponse.parseFrom(errPacketData.getData());
                } catch (InvalidProtocolBufferNanoException e) {
                }
                updateAccessPointsConfigsIfAny(registerResponse);

                reason = errPacketData.getErrorCode();
            }

            // STATE_REGISTERED_FAIL's autoAct then posts a disconnect right after the callback.
            setSessionState(SessionState.STATE_REGISTERED_FAIL, true, reason);
        }

        @Override
        public void onResponseReceived(PacketData packetData) {
            KwaiLinkLog.v(mLogTag, "register onReceived. " + mServerProfile + ", seq=" +
                    packetData.getSeqNo() + ", errCode=" + packetData.getErrorCode());
            // Any register reply, even one whose body fails to parse, resets the counter that
            // reRegister checks.
            mReRegisterTryCount = 0;

            RegisterResponse registerResponse = null;
            try {
                registerResponse = RegisterResponse.parseFrom(packetData.getData());
            } catch (InvalidProtocolBufferNanoException e) {
            }
            if (registerResponse == null) {
                setSessionState(SessionState.STATE_REGISTERED_FAIL, true, OPEN_FAIL_REASON_REGISTER_RESPONSE_PARSE_FAIL);
                return;
            }

            updateAccessPointsConfigsIfAny(registerResponse);

            // The session key and instance id are saved for later use; registerActionImpl sends
            // the saved instance id back on the next register.
            KwaiLinkAccountManager.getInstance().setSessionKey(registerResponse.sessKey);
            ConfigManager.updateInstanceId(registerResponse.instanceId); // save & cache
            KwaiLinkLog.v(mLogTag, "instanceId=" + registerResponse.instanceId);

            // sdkOption is optional; without it the compression threshold and net-check domains
            // are not updated.
            if (registerResponse.sdkOption != null) {
                ConfigManager.updateLz4CompressionThresholdBytes(registerResponse.sdkOption
                        .lz4CompressionThresholdBytes);
                KwaiLinkLog.v(mLogTag, "lz4CompressTB=" + registerResponse.sdkOption
                        .lz4CompressionThresholdBytes);

                ConfigManager.updateNetCheckDomains(registerResponse.sdkOption.netCheckServers);
                KwaiLinkLog.v(mLogTag, "netCheckServers=" + Arrays.toString(registerResponse
                        .sdkOption.netCheckServers));
            }

            // Set last, after the key and settings are stored, so anything reacting to the
            // registered callback sees them.
            setSessionState(SessionState.STATE_REGISTERED, true, NO_REASON);
        }
    };

    /**
     * 保活
     */
    private ResponseListener mKeepAliveRspListener = new ResponseListener() {

        // Same gathering as the register listener's helper, applied to a KeepAliveResponse.
        private void updateAccessPointsConfigsIfAny(KeepAliveResponse keepAliveResponse) {
            if (keepAliveResponse == null) {
                return;
            }
            List<AccessPointsConfig> apcList = new ArrayList<>();

            if (keepAliveResponse.accessPointsConfig != null) {
                apcList.add(keepAliveResponse.accessPointsConfig);
            }

            if (keepAliveResponse.accessPointsConfigIpv6 != null) {
                apcList.add(keepAliveResponse.accessPointsConfigIpv6);
            }

            if (keepAliveResponse.accessPointsConfigQuic != null) {
                apcList.add(keepAliveResponse.accessPointsConfigQuic);
            }

            if (keepAliveResponse.accessPointsConfigQuicIpv6 != null) {
                apcList.add(keepAliveResponse.accessPointsConfigQuicIpv6);
            }

            if (apcList.isEmpty()) {
                return;
            }
            KwaiLinkLog.v(mLogTag, "keepalive updateAPC");

            updateAccessPointsConfigs(apcList);
        }

        @Override
        public void onResponseFailed(int errCode, PacketData errPacketData) {
            // Without an error packet, as on a timeout or disconnect, only the log line runs. With
            // one, its code is recorded, and only force-reconnect codes apply the body's access
            // points and disconnect.
            KwaiLinkLog.v(mLogTag, "keepalive onFailed." + mServerProfile + ", errCode= " + errCode);
            if (errPacketData != null) {
                SessionManager.getInstance().setLastConnectStatus(Pair.create("Basic.KeepAlive#onResponseFailed", errPacketData.getErrorCode()));
                if (KwaiLinkCode.isForceReconnectCode(errPacketData.getErrorCode())) {
                    KeepAliveResponse keepAliveResponse = null;
                    try {
                        keepAliveResponse = KeepAliveResponse.parseFrom(errPacketData.getData());
                    } catch (InvalidProtocolBufferNanoException e) {
                    }
                    updateAccessPointsConfigsIfAny(keepAliveResponse);

                    KwaiLinkLog.v(mLogTag, "keepalive need reconnect");

                    // No disconnect is started when errCode is already DISCONNECTED.
                    if (errCode != KwaiLinkCode.DISCONNECTED) {
                        disconnect();
                    }
                }
            }
        }

        @Override
        public void onResponseReceived(PacketData packetData) {
            KwaiLinkLog.v(mLogTag, "keepalive onReceived.");
            // Only successful replies are used; a failing code or null packet ends here.
            if (packetData == null || !KwaiLinkCode.isSuccessCode(packetData.getErrorCode())) {
                return;
            }

            KeepAliveResponse keepAliveResponse = null;
            try {
                keepAliveResponse = KeepAliveResponse.parseFrom(packetData.getData());

                // A serverMsec of 0 is treated as absent and does not update the server time.
                if (keepAliveResponse != null && keepAliveResponse.serverMsec != 0) {
                    KwaiLinkServerTimeManager.getInstance().updateServerTime(keepAliveResponse.serverMsec);
                }
            } catch (InvalidProtocolBufferNanoException e) {
            }
            // Runs even when parsing threw, in which case keepAliveResponse is null and nothing is
            // applied.
            updateAccessPointsConfigsIfAny(keepAliveResponse);

        }
    };

    /**
     * Each session gets a new number and starts with no connection or server. The state starts at
     * STATE_NO_CONNECT, where only connect, handshake, ping and close have an effect.
     */
    public Session(int sessionFlag, SessionCallback sessionCallback) {
        mSessionFlag = sessionFlag;
        mSessionCallback = sessionCallback;

        mSessionNumber = generateSessionNumber();
        mLogTag = TAG + String.format("No:%d,Flag:%d", mSessionNumber, mSessionFlag);
        mConn = null;
        mServerProfile = null;
        mRecBuffer = new ReceiveBuffer(mRecBufSink, SOCKET_RECV_BUFFER);
    }

    /**
     * Turns one AccessPoint into a ServerProfile: addressType picks the field read and the
     * protocol, and type is passed through unchanged. Null input returns null; an addressType
     * outside 0 to 4 leaves the address null with protocol TCP.
     */
    private ServerProfile buildServerProfile(AccessPoint accessPoint, int type) {
        if (accessPoint == null) {
            return null;
        }

        String serverAddress = null;
        int protocol = SessionConst.PROTOCOL_TCP;

        switch (accessPoint.addressType) {
            case 0:
                serverAddress = IpUtils.intToIPv4(accessPoint.ipV4);
                break;
            case 1:
                serverAddress = IpUtils.bytesToIPv6(accessPoint.ipV6);
                break;
            case 2:
                serverAddress = accessPoint.domain;
                break;
            case 3:
                protocol = SessionConst.PROTOCOL_QUIC;
                serverAddress = IpUtils.intToIPv4(accessPoint.quic);
                break;
            case 4:
                protocol = SessionConst.PROTOCOL_QUIC;
                serverAddress = IpUtils.bytesToIPv6(accessPoint.quicV6);
                break;
        }

        KwaiLinkLog.v(mLogTag, "updateAPC type = " + type + " protocol = " + accessPoint.addressType + " Ip " + serverAddress);

        int port;
        // QUIC access points ignore the given port: Math.random() * 3 lies in [0, 3), the cast
        // gives 0, 1 or 2, so the port is 8001, 8002 or 8003.
        if(protocol == SessionConst.PROTOCOL_QUIC){
            port = (int) (Math.random() * 3) + 8001;
        } else {
            port = accessPoint.port;
        }

        return new ServerProfile(serverAddress, port, protocol, type);
    }

    /**
     * Sorts every access point of every config into maps keyed by server address, so an address
     * repeated across configs keeps the last profile built for it. A list is only pushed to
     * KwaiLinkIpInfoManager when something was found, so an empty result does not wipe stored
     * servers.
     */
    private void updateAccessPointsConfigs(List<AccessPointsConfig> apcList) {
        Map<String, ServerProfile> recentQuicServerMap = new HashMap<>();
        Map<String, ServerProfile> recentBackupQuciServerMap = new HashMap<>();
        Map<String, ServerProfile> optimumQuicServerMap = new HashMap<>();
        Map<String, ServerProfile> optimumTCPServerMap = new HashMap<>();
        Map<String, ServerProfile> remoteBackupEndpointList = new HashMap<>();

        for (AccessPointsConfig apc : apcList) {
            // The forced last-connected access point goes to the recent QUIC map, or for TCP to
            // recentBackupQuciServerMap, which later fills the recent TCP list.
            if (apc.forceLastConnectedAp != null) {
                ServerProfile recentlySsrver = buildServerProfile(apc.forceLastConnectedAp, 3);

                if (recentlySsrver.getProtocol() == SessionConst.PROTOCOL_QUIC) {
                    recentQuicServerMap.put(recentlySsrver.getServerIP(), recentlySsrver);
                } else {
                    recentBackupQuciServerMap.put(recentlySsrver.getServerIP(), recentlySsrver);
                }
            }

            if (apc.optimalAps != null && apc.optimalAps.length > 0) {
                for (int i = 0; i < apc.optimalAps.length; i++) {
                    ServerProfile quciOptimumServer = buildServerProfile(apc.optimalAps[i], 1);

                    if (quciOptimumServer.getProtocol() == SessionConst.PROTOCOL_QUIC) {
                        optimumQuicServerMap.put(quciOptimumServer.getServerIP(), quciOptimumServer);
                    } else {
                        optimumTCPServerMap.put(quciOptimumServer.getServerIP(), quciOptimumServer);
                    }
                }
            }

            if (apc.backupAps != null && apc.backupAps.length > 0) {
                for (int i = 0; i < apc.backupAps.length; i++) {
                    // A domain backup (addressType 2) replaces the single remote backup host;
                    // other backups are kept only when TCP, so QUIC backups are left out.
                    if (apc.backupAps[i].addressType == 2) {
                        KwaiLinkIpInfoManager.getInstance().setRemoteBackupHostServer(
                                buildServerProfile(apc.backupAps[i], 4));
                    } else {
                        ServerProfile remoteBackupEndpoint = buildServerProfile(apc.backupAps[i], 5);
                        if (remoteBackupEndpoint.getProtocol() == SessionConst.PROTOCOL_TCP) {
                            remoteBackupEndpointList.put(remoteBackupEndpoint.getServerIP(), remoteBackupEndpoint);
                        }
                    }
                }
            }

            // Ports are stored per config as given; when several configs carry ports, the last one
            // processed wins.
            if (apc.availablePorts != null && apc.availablePorts.length > 0) {
                List<Integer> portList = new ArrayList<> (apc.availablePorts.length);
                for (int port : apc.availablePorts) {
                    portList.add(port);
                }
                KwaiLinkIpInfoManager.getInstance().setRemotePortList(portList);
            }
        }

        KwaiLinkLog.i(TAG, "Update ip info, quic recent size = " + recentQuicServerMap.size() + ", tcp recent size = " +
                recentBackupQuciServerMap.size() + ", quic optimum size = " + optimumQuicServerMap.size() + ", tcp optimum size = " +
                optimumTCPServerMap.size() + ", tcp backup size = " + remoteBackupEndpointList.size());

        // Both recent lists are replaced together whenever either has entries, so one of them may
        // be set to an empty list; the optimum lists below work the same way.
        if (!recentQuicServerMap.isEmpty() || !recentBackupQuciServerMap.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setRecentlyQuicServers(new ArrayList<ServerProfile>(recentQuicServerMap.values()));
            KwaiLinkIpInfoManager.getInstance().setRecentlyTcpServers(new ArrayList<ServerProfile>(recentBackupQuciServerMap.values()));
        }

        if (!optimumQuicServerMap.isEmpty() || !optimumTCPServerMap.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setOptimumQuicServerList(new ArrayList<ServerProfile>(optimumQuicServerMap.values()));
            KwaiLinkIpInfoManager.getInstance().setOptimumTcpServerList(new ArrayList<ServerProfile>(optimumTCPServerMap.values()));
        }

        if (!remoteBackupEndpointList.isEmpty()) {
            KwaiLinkIpInfoManager.getInstance().setRemoteBackupServerList(new ArrayList<ServerProfile>(remoteBackupEndpointList.values()));
        }
    }

    /**
     * Posts the timeout scan only while requests are waiting; the scan itself runs in onMsgProc
     * under MSG_CHECK_TIMEOUT.
     */
    private void checkRequestTimeOutActionImpl() {
        if (mRequestMap.isEmpty()) {
            return;
        }
        postMessage(MSG_CHECK_TIMEOUT, null, 0);
    }

    /**
     * 关闭会话
     */
    private void closeActionImpl() {
        // The state becomes STATE_CLOSED before the connection stops, without a callback, so
        // onDisconnect sees isClosed and skips the disconnect state. With no connection, nothing
        // changes and the state stays as it was.
        if (mConn != null) {
            KwaiLinkLog.v(mLogTag, "closeAImpl");
            setSessionState(SessionState.STATE_CLOSED, false, NO_REASON);
            mConn.stop();
            mConn = null;
            mServerProfile = null;
        } else {
            KwaiLinkLog.v(mLogTag, "closeAImpl mConn is null");
        }
    }

    /**
     * 建立连接
     */
    private void connectActionImpl(ServerProfile sp) {
        // A null profile or PROTOCOL_NONE fails the open at once. Otherwise any old connection is
        // stopped, a new one for the protocol is made and started, and only a successful start
        // posts MSG_CONNECT.
        KwaiLinkLog.v(mLogTag, "connectAImpl");
        if (sp == null || sp.getProtocol() == SessionConst.PROTOCOL_NONE) {
            setSessionState(SessionState.STATE_NO_CONNECT, true,
                    OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
            return;
        }
        KwaiLinkLog.v(mLogTag, "connectAImpl sp=" + sp);

        if (mConn != null) {
            mConn.stop();
            mConn = null;
        }
        // A protocol other than TCP or QUIC leaves mConn null; start then throws a
        // NullPointerException, caught below, and the open fails with the native-error reason.
        if (sp.getProtocol() == SessionConst.PROTOCOL_TCP) {
            mConn = new TcpConnection(this, mSessionNumber);
        } else if (sp.getProtocol() == SessionConst.PROTOCOL_QUIC) {
            mConn = new QuicConnection(this, mSessionNumber);
        }
        mServerProfile = sp;

        boolean succ = false;
        try {
            succ = mConn.start();
        } catch (Exception e) {
            KwaiLinkLog.e(mLogTag, "connectAImpl start failed", e);
        }

        if (!succ) {
            if (mConn != null) {
                mConn.stop();
                mConn = null;
            }
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_NATIVE_ERROR);
            return;
        }

        // The actual connect happens later in onMsgProc, through the connection's message queue.
        postMessage(MSG_CONNECT, null, 0);
    }

    private void disconnect() {
        // Goes through the state machine, so the states that ignore ACTION_DISCONNECT (no
        // connection, disconnected, closed) do nothing.
        mCurrentState.act(SessionAction.ACTION_DISCONNECT, null, this);
    }

    private void disconnectActionImpl() {
        // Only posts MSG_DISCONNECT; the state moves on later, when the connection calls
        // onDisconnect.
        postMessage(MSG_DISCONNECT, null, 0);
    }

    private void failAllRequests() {
        // Each waiting request is failed with DISCONNECTED before the map is cleared; push acks
        // that never went out are only reported to the monitor.
        Request requestAux = null;
        // 所有等待回应的请求都通知失败
        Iterator iter = mRequestMap.keySet().iterator();
        while (iter.hasNext()) {
            Long seq = (Long) iter.next();
            requestAux = mRequestMap.get(seq);
            notifyResponseFail(requestAux);
        }
        mRequestMap.clear();

        // PUSH包的ACK只上报失败,然后直接清空
        iter = mAckOfPushMap.keySet().iterator();
        while (iter.hasNext()) {
            Long seq = (Long) iter.next();
            requestAux = mAckOfPushMap.get(seq);

            MonitorAgent.onSendFailed(requestAux, KwaiLinkCode.DISCONNECTED,
                    mServerProfile != null ? mServerProfile.getServerIP()
                            : "",
                    mServerProfile != null ? mServerProfile.getServerPort()
                            : 0,
                    mServerProfile != null ? mServerProfile.getProtocol()
                            : 0);
        }
        mAckOfPushMap.clear();
    }

    private void fastCheckPingActionImpl() {
        // A ping with the short FAST_CHECK_PING_TIME_OUT; if it times out, the MSG_CHECK_TIMEOUT
        // scan drops the connection.
        final ImBasic.PingRequest req = new ImBasic.PingRequest();
        req.pingType = 2;
        req.pingRound = 2;

        PacketData packetData = new PacketData();
        packetData.setCommand("Basic.Ping");
        packetData.setSeqNo(KwaiLinkGlobal.getSequence());
        packetData.setData(MessageNano.toByteArray(req));

        Request request = new Request(packetData, mPingRspListener,
                true, (byte) 0, false);
        request.setSentTimeOut(FAST_CHECK_PING_TIME_OUT);
        KwaiLinkLog.v(mLogTag, "start fastPing, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }

    private static int generateSessionNumber() {
        // Numbers start at 1 and grow by one per session.
        return sUniqueSessionNumber.getAndIncrement();
    }

    private boolean isFastCheckPing(Request request) {
        // Recognised only by being a ping whose timeout equals 6000 ms; addReadTimeout never
        // extends such a ping, so the mark stays intact.
        if (request.isPingRequest() && request.getSentTimeOut() == FAST_CHECK_PING_TIME_OUT) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是尝试中的Session
     */
    public boolean isTryingSesion() {
        return mSessionFlag == SESSION_FLAG_TRING;
    }

    /**
     * 是否是主Session
     */
    public boolean isMasterSesion() {
        return mSessionFlag == SESSION_FLAG_MASTER;
    }

    /**
     * 是否是已废弃的Session
     */
    public boolean isAbandonedSesion() {
        return mSessionFlag == SESSION_FLAG_ABANDONED;
    }

    /**
     * 是否是关闭状态
     */
    public boolean isClosed() {
        return mCurrentState == SessionState.STATE_CLOSED;
    }

    /**
     * 是否已注册
     */
    public boolean isRegistered() {
        return mCurrentState == SessionState.STATE_REGISTERED;
    }

    private static byte[] getPushTokenBytes(String tokenPush) {
        // Returns null when encoding fails, for example on a null token; callers then leave
        // PushServiceToken.token unset.
        byte[] tokenPushBytes = null;
        try {
            tokenPushBytes = tokenPush.getBytes("UTF-8");
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "get push token bytes fail " + e);
        }

        return tokenPushBytes;
    }

    /**
     * 握手
     */
    private void handshakeActionImpl() {

        // Sends the handshake as a ping request, then moves to STATE_HANDSHAKING without a
        // callback; STATE_CONNECTED's autoAct calls this right after a connect succeeds, and the
        // reply reaches mHandShakeRspListener.
        final ImBasic.PingRequest req = new ImBasic.PingRequest();
        req.pingType = 1;
        req.pingRound = 0;

        PacketData handShakeRequest = new PacketData();
        handShakeRequest.setCommand("Basic.Handshake");
        handShakeRequest.setSeqNo(KwaiLinkGlobal.getSequence());
        handShakeRequest.setData(MessageNano.toByteArray(req));

        Request request = new Request(handShakeRequest, mHandShakeRspListener,
                true, (byte) 0, true);
        KwaiLinkLog.v(mLogTag, "start handshake, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
        setSessionState(SessionState.STATE_HANDSHAKING, false, NO_REASON);
    }

    /**
     * 保活
     */
    private void keepAliveActionImpl(String opaque) {
        // Reports online presence, foreground or background, current push tokens and the heartbeat
        // interval, with opaque attached to the request. The server-time manager is told a
        // keep-alive starts just before it is queued.
        final KeepAliveRequest req = new KeepAliveRequest();
        req.presenceStatus = 1; // 在线
        req.appActiveStatus = RuntimeManager.isForeground() ? 1 : 2; // 前后台

        // update push token
        List<PushTokenInfo> list = ConfigManager.getPushTokenInfoList();
        List<PushServiceToken> listToken = new ArrayList<>();

        // Only tokens with text are sent; when none have text, pushServiceTokenList is left unset.
        if (list != null && list.isEmpty() == false) {
            byte[] tokenPush;
            for (PushTokenInfo info : list) {
                if (TextUtils.isEmpty(info.token) == false) {
                    PushServiceToken devicePush = new PushServiceToken();
                    devicePush.pushType = info.type;

                    tokenPush = getPushTokenBytes(info.token);
                    if (tokenPush != null) {
                        devicePush.token = tokenPush;
                    }
                    devicePush.isPassThrough = info.isPassthrough;

                    listToken.add(devicePush);
                    KwaiLinkLog.v(mLogTag, "keepalive info.type=" + info.type +
                            "，tokenPush.size=" + tokenPush.length);
                }
            }
        }
        if (listToken.size() > 0) {
            req.pushServiceTokenList = listToken.toArray(new PushServiceToken[listToken.size()]);
        }
        req.keepaliveIntervalSec = ConfigManager.getHeartBeatIntervalInSecond();

        PacketData keepAliveRequest = new PacketData();
        keepAliveRequest.setCommand("Basic.KeepAlive");
        keepAliveRequest.setSeqNo(KwaiLinkGlobal.getSequence());
        keepAliveRequest.setData(MessageNano.toByteArray(req));

        Request request = new Request(keepAliveRequest, mKeepAliveRspListener,
                true, (byte) 2, false);
        request.setOpaque(opaque);

        KwaiLinkLog.v(mLogTag, "start keepAlive, seq=" + request.getSeqNo());

        KwaiLinkServerTimeManager.getInstance().startKeepAliveRequest();
        sendRequestActionImpl(request);
    }

    private void notifyResponseFail(Request request) {
        // Reports a DISCONNECTED failure. A request with a listener gets onResponseFailed; one
        // without has its own packet turned into an empty DISCONNECTED reply and dispatched, so a
        // caller waiting on the dispatcher learns of it too. Null is ignored.
        if (request != null) {
            MonitorAgent.onSendFailed(request, KwaiLinkCode.DISCONNECTED,
                    mServerProfile != null ? mServerProfile.getServerIP()
                            : "",
                    mServerProfile != null ? mServerProfile.getServerPort()
                            : 0,
                    mServerProfile != null ? mServerProfile.getProtocol()
                            : 0);
            if (request.getResponseListener() != null) {
                request.getResponseListener().onResponseFailed(
                        KwaiLinkCode.DISCONNECTED, null);
            } else {
                PacketData responseData = request.getData();
                responseData.setErrorCode(KwaiLinkCode.DISCONNECTED);
                responseData.setData(new byte[0]);
                KwaiLinkPacketDispatcher.getInstance().dispatchPacket(responseData);
            }
        }
    }

    /**
     * ping
     */
    private void pingActionImpl() {
        // Regular ping with the default timeout; the reply goes to mPingRspListener.
        final ImBasic.PingRequest req = new ImBasic.PingRequest();
        req.pingType = 2;
        req.pingRound = 1;

        PacketData pingRequest = new PacketData();
        pingRequest.setCommand("Basic.Ping");
        pingRequest.setSeqNo(KwaiLinkGlobal.getSequence());
        pingRequest.setData(MessageNano.toByteArray(req));

        Request request = new Request(pingRequest, mPingRspListener,
                true, (byte) 0, true);
        KwaiLinkLog.v(mLogTag, "start ping, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }

    private boolean postMessage(int uMsg, Object wPar, int lPar) {
        // Returns false when there is no connection, when mConn is cleared by another thread
        // during the call, or when the connection refuses the message; the callers in this class
        // ignore the result.
        if (mConn == null) {
            KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + uMsg + ", mConn == null!");
            return false;
        }
        boolean succ = false;
        try {
            succ = mConn.postMessage(uMsg, wPar, lPar, this);
        } catch (NullPointerException ex) {
            // mConn 可能在其他线程被置空
            KwaiLinkLog.e(mLogTag, "postMsg uMsg=" + uMsg
                    + ", NullPointerException");
            return false;
        }

        // 消息队列可能已满,只记录日志
        if (!succ) {
            KwaiLinkLog.e(mLogTag, "mMessage must be full! uMsg= " + uMsg);
        }
        return succ;
    }

    /**
     * 重新注册
     */
    private synchronized void reRegisterActionImpl() {
        // Same request as register, synchronized on the session like registerActionImpl.
        registerActionImpl();
    }

    /**
     * 注册
     */
    private synchronized void registerActionImpl() {
        // Synchronized and skipped while already registering, so repeated triggers send one
        // request. Builds app, device, environment, push token and common info, sends
        // Basic.Register and moves to STATE_REGISTERING without a callback.
        if (mCurrentState == SessionState.STATE_REGISTERING) {
            KwaiLinkLog.v(mLogTag, "is registering, cancel registerAImpl");
            return;
        }

        final RegisterRequest req = new RegisterRequest();

        AppInfo appInfo = new AppInfo();
        appInfo.appName = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getClientAppInfo().getAppName());
        appInfo.appVersion = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getClientAppInfo().getAppVersionName());
        appInfo.appChannel = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getClientAppInfo().getAppReleaseChannel());

        if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap() != null
                && KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().size() > 0) {
            if (KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().containsKey("sdkVersion")) {
                appInfo.sdkVersion = StringUtils.getStringNotNull(
                        KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap().get("sdkVersion"));
            }
            appInfo.extensionInfo = KwaiLinkGlobal.getClientAppInfo().getExtensionInfoMap();
        }

        req.appInfo = appInfo;

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.platformType = 1;
        deviceInfo.deviceModel = Build.MODEL;
        deviceInfo.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.deviceId = KwaiLinkGlobal.getClientAppInfo().getDeviceId();
        // Without a usable device id from the app, the SHA-1 hex of the IMEI is used, or an empty
        // string when that is null.
        if (Utils.isInvalidStr(deviceInfo.deviceId)) {
            deviceInfo.deviceId = StringUtils.getStringNotNull(
                    SHA1Utils.getSHA1HexString(DeviceUtils.getIMEI(KwaiLinkGlobal.getContext())));
        }
        deviceInfo.softDid = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getClientAppInfo().getSoftDid());
        deviceInfo.kwaiDid = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getClientAppInfo().getKwaiDid());
        deviceInfo.manufacturer = Build.MANUFACTURER;

        String deviceName = KwaiLinkGlobal.getClientAppInfo().getDeviceName();
        if (!TextUtils.isEmpty(deviceName)) {
            // The name is encoded with the platform default charset and decoded as UTF-8; the
            // result equals the input when the default is UTF-8.
            deviceInfo.deviceName = new String(deviceName.getBytes(), Charset.forName("UTF-8"));
        }

        req.deviceInfo = deviceInfo;


        EnvInfo envInfo = new EnvInfo();
        envInfo.networkType = 1;
        req.envInfo = envInfo;

        // update push token
        List<PushTokenInfo> list = ConfigManager.getPushTokenInfoList();
        List<PushServiceToken> listToken = new ArrayList<>();

        if (list != null && list.isEmpty() == false) {
            for (PushTokenInfo info : list) {
                if (TextUtils.isEmpty(info.token) == false) {
                    PushServiceToken devicePush = new PushServiceToken();
                    devicePush.pushType = info.type;
                    devicePush.isPassThrough = info.isPassthrough;

                    byte[] tokenPushBytes = getPushTokenBytes(info.token);
                    if (tokenPushBytes != null) {
                        devicePush.token = tokenPushBytes;
                    }

                    listToken.add(devicePush);
                    KwaiLinkLog.v(mLogTag, "register info.type=" + info.type +
                            "，tokenPush.size=" + tokenPushBytes.length);
                }
            }
        }
        if (listToken.size() > 0) {
            req.pushServiceTokenList = listToken.toArray(new PushServiceToken[listToken.size()]);
        }

        req.presenceStatus = 1; // 在线
        req.appActiveStatus = RuntimeManager.isForeground() ? 1 : 2; // 前后台
        req.instanceId = ConfigManager.getInstanceId();
        req.keepaliveIntervalSec = ConfigManager.getHeartBeatIntervalInSecond();

        ZtCommonInfo ztCommonInfo = new ZtCommonInfo();
        ztCommonInfo.appVer = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getAppVer());
        ztCommonInfo.c = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getC());
        ztCommonInfo.clientIp = KwaiLinkGlobal.getZtCommonInfo().getClientIp();
        ztCommonInfo.countryCode = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getCountryCode());
        ztCommonInfo.did = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getDid());
        ztCommonInfo.kpf = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getKpf());
        // kpn falls back to the product name from the common params when the app gives none.
        ztCommonInfo.kpn = TextUtils.isEmpty(KwaiLinkGlobal.getZtCommonInfo().getKpn()) ?
                StringUtils.getStringNotNull(Azeroth.get().getCommonParams().getProductName())
                : KwaiLinkGlobal.getZtCommonInfo().getKpn();
        ztCommonInfo.language = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getLanguage());
        ztCommonInfo.lat = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getLat());
        ztCommonInfo.lon = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getLon());
        ztCommonInfo.mod = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getMod());
        ztCommonInfo.net = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getNet());
        ztCommonInfo.sys = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getSys());
        ztCommonInfo.uid = KwaiLinkGlobal.getZtCommonInfo().getUid();
        ztCommonInfo.ver = StringUtils.getStringNotNull(
                KwaiLinkGlobal.getZtCommonInfo().getVer());
        req.ztCommonInfo = ztCommonInfo;

        PacketData registerRequest = new PacketData();
        registerRequest.setCommand("Basic.Register");
        registerRequest.setSeqNo(KwaiLinkGlobal.getSequence());
        registerRequest.setData(MessageNano.toByteArray(req));

        Request request = new Request(registerRequest, mRegistRspListener,
                true, (byte) 1, false);
        KwaiLinkLog.v(mLogTag, "start register, seq=" + request.getSeqNo() + ", instId=" + ConfigManager.getInstanceId());
        sendRequestActionImpl(request);
        // The state is set after the send is queued, so the registering guard only blocks calls
        // made after this point.
        setSessionState(SessionState.STATE_REGISTERING, false, NO_REASON);
    }

    /**
     * 发PUSH包ACK
     */
    private void sendPushPacketAck(String command, long sequence) {
        // Acks a push by echoing its command and sequence with no body; the entry in mAckOfPushMap
        // lets onSendEnd report the ack once it has gone out.
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setSeqNo(sequence);
        packetData.setData(null);

        Request pushReq = new Request(packetData,
                null, true, (byte) 2, false, true);
        KwaiLinkLog.v(mLogTag, "send push ack, seq=" + pushReq.getSeqNo());
        mAckOfPushMap.put(sequence, pushReq);
        sendRequestActionImpl(pushReq);
    }

    public void sendRequest(Request request) {
        // Only STATE_REGISTERED sends; STATE_DISCONNECT fails the request at once with
        // DISCONNECTED, and every other state drops it without telling its listener.
        mCurrentState.act(SessionAction.ACTION_SEND_REQUEST, request, this);
    }

    /**
     * 发送请求
     */
    private void sendRequestActionImpl(Request request) {
        // Wakes the connection and queues MSG_SEND_REQUEST; the request joins mRequestMap only
        // when that message is handled.
        if (request == null) {
            KwaiLinkLog.e(mLogTag, "sendReqAImpl request is null");
            return;
        }

        KwaiLinkLog.v(mLogTag, "sendReqAImpl, seq=" + request.getSeqNo() +
                ", " + mServerProfile);

        if (mConn != null) {
            mConn.wakeUp();
        }
        postMessage(MSG_SEND_REQUEST, request, 0);
    }

    /**
     * 设置状态
     */
    private void setSessionState(SessionState setState, boolean notifyCallback, int reason) {
        // Stores the new state, reports it by state only when notifyCallback is set, and always
        // runs the new state's autoAct last. STATE_CONNECTED's autoAct starts the handshake and
        // STATE_REGISTERED_FAIL's posts a disconnect, both after the callback has seen the state.
        SessionState oldState = mCurrentState;
        mCurrentState = setState;
        if (notifyCallback && mSessionCallback != null) {
            switch (mCurrentState) {
                case STATE_HANDSHAKED:
                    // The open time is stamped only here, on a notified handshake success.
                    mOpenSessionDoneTime = SystemClock.elapsedRealtime();
                    mSessionCallback.onSessionOpenResult(this, true, reason);
                    break;
                case STATE_NO_CONNECT:
                    mSessionCallback.onSessionOpenResult(this, false, reason);
                    break;
                case STATE_REGISTERED:
                    mSessionCallback.onSessionRegisterResult(this, true, reason);
                    break;
                case STATE_REGISTERED_FAIL:
                    mSessionCallback.onSessionRegisterResult(this, false, reason);
                    break;
                case STATE_DISCONNECT:
                    // A master session reports a drop as a disconnect; a trying session reports it
                    // as a failed open only if it was connected or handshaking; an abandoned
                    // session reports nothing.
                    if (isMasterSesion()) {
                        mSessionCallback.onSessionDisconnect(this);
                    } else if (isTryingSesion()) {
                        // Session在握手阶段断开了连接
                        if (oldState == SessionState.STATE_CONNECTED
                                || oldState == SessionState.STATE_HANDSHAKING) {
                            mSessionCallback.onSessionOpenResult(this, false, reason);
                        }
                    }
                    break;
            }
        }

        mCurrentState.autoAct(this);
    }

    private void statisticsConnectResult(int cmdError) {
        // Reports the connect result and the time since mConnectStartTime: started at 5000 ms
        // elapsed and called at 5300 ms gives 300 ms.
        long nowElapsedTime = SystemClock.elapsedRealtime();
        MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                mServerProfile != null ? mServerProfile.getServerIP()
                        : "",
                mServerProfile != null ? mServerProfile.getServerPort()
                        : 0,
                mServerProfile != null ? mServerProfile.getProtocol()
                        : 0,
                "KwaiLink.Socket",
                cmdError, (int) (nowElapsedTime - mConnectStartTime),
                nowElapsedTime,
                Device.Network.getApnType(),
                Device.Network.getApnName());
    }

    /**
     * 反注册
     */
    private void unregisterActionImpl() {
        // Sent without a listener; onMsgProc keeps Basic.Unregister out of mRequestMap, so it is
        // never timed out or failed on disconnect.
        final UnregisterRequest req = new UnregisterRequest();

        PacketData unregisterPacket = new PacketData();
        unregisterPacket.setCommand("Basic.Unregister");
        unregisterPacket.setSeqNo(KwaiLinkGlobal.getSequence());
        unregisterPacket.setData(MessageNano.toByteArray(req));

        Request request = new Request(unregisterPacket, null,
                true, (byte) 2, false);
        KwaiLinkLog.v(mLogTag, "start unregister, seq=" + request.getSeqNo());
        sendRequestActionImpl(request);
    }

    public void checkRequestTimeOut() {
        // Handled in every state from STATE_CONNECTED to STATE_REGISTERED_FAIL; STATE_NO_CONNECT,
        // STATE_DISCONNECT and STATE_CLOSED ignore it.
        mCurrentState.act(SessionAction.ACTION_CHECK_REQUEST_TIME_OUT, null, this);
    }

    public void close() {
        mCurrentState.act(SessionAction.ACTION_CLOSE, null, this);
    }

    public void fastCheckPing() {
        // Only STATE_REGISTERED sends a fast ping; every other state ignores it.
        mCurrentState.act(SessionAction.ACTION_FAST_PING, mServerProfile, this);
    }

    public SessionManager.Endpoint getConnectedServerAddress() {
        return mConnectedServerAddress;
    }

    public long getOpenSessionTimecost() {
        // Meaningful only after a notified handshake success for the current connect; before that
        // it can be zero or negative.
        return mOpenSessionDoneTime - mConnectStartTime;
    }

    public ServerProfile getServerProfile() {
        return mServerProfile;
    }

    public int getSessionNumber() {
        return mSessionNumber;
    }

    public void keepAlive(String opaque) {
        // In STATE_REGISTERED this sends a keep-alive; in STATE_CONNECTED or STATE_HANDSHAKED it
        // sends register instead.
        mCurrentState.act(SessionAction.ACTION_KEEP_ALIVE, opaque, this);
    }

    @Override
    public boolean onConnect(boolean succ, int nErrCode) {
        KwaiLinkLog.i(mLogTag, "onConnect succ=" + succ + ", errCode=" + nErrCode);
        if (succ) {
            setSessionState(SessionState.STATE_CONNECTED, true, NO_REASON);
        } else {
            setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_CONN_FAILED);
        }
        statisticsConnectResult(nErrCode);
        return true;
    }

    @Override
    public boolean onDisconnect() {
        KwaiLinkLog.i(mLogTag, "OnDisconnect");
        mRecBuffer.reset();
        failAllRequests();
        if (!isClosed()) {
            setSessionState(SessionState.STATE_DISCONNECT, true, OPEN_FAIL_REASON_DISCONNECT);
        }
        return true;
    }

    @Override
    public boolean onError(int errCode) {
        SessionManager.getInstance().setLastConnectStatus(Pair.create("Socket#onError", errCode));

        if (isClosed()) {
            KwaiLinkLog.i(mLogTag, "onError, but has been closed");
        } else {
            KwaiLinkLog.e(mLogTag, "onError socketStatus=" + errCode +
                    ", curState=" + mCurrentState);
            failAllRequests();
        }
        return true;
    }

    @Override
    public void onMsgProc(int uMsg, Object wPar, int lPar) {
        switch (uMsg) {
            case MSG_SEND_REQUEST: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + wPar
                        + ", wP=" + lPar);

                Request request = (Request) wPar;
                if (request == null) {
                    return;
                }
                // The sent time is stamped here, when the message is handled rather than when it
                // was queued.
                request.setSentTimeInElapsedRealtime();
                String cmd = request.getData().getCommand();
                byte[] sendData = request.toBytes();

                // Unregister and push commands are not tracked, so they never time out and are not
                // failed on disconnect.
                if (!"Basic.Unregister".equals(cmd)
                        && KwaiLinkCmd.isPushCmd(cmd) == false) {
                    // 加入等待队列
                    mRequestMap.put(request.getSeqNo(), request);
                }

                if (sendData != null) {
                    KwaiLinkLog.v(mLogTag, "send req");

                    // The sequence is narrowed to int for the connection, which reports it back in
                    // onSendBegin, onSendEnd and onTimeOut; traffic is counted only when sendData
                    // accepts the bytes.
                    if (mConn.sendData(sendData, (int) request.getSeqNo(),
                            request.getSentTimeOut())) {
                        TrafficMonitor.getInstance().traffic(cmd, sendData.length);
                    }
                } else {
                    // A request that cannot be encoded fails with NO_DATA, reported to the monitor
                    // and to its listener if it has one.
                    KwaiLinkLog.w(mLogTag, "send req, but data = null, cmd=" + cmd +
                            ", seq=" + request.getSeqNo());

                    MonitorAgent.onSendFailed(request, KwaiLinkCode.NO_DATA, mServerProfile != null ? mServerProfile
                                    .getServerIP() : "",
                            mServerProfile != null ? mServerProfile.getServerPort() : 0,
                            mServerProfile != null ? mServerProfile.getProtocol() : 0);

                    if (request.getResponseListener() != null) {
                        request.getResponseListener().onResponseFailed(KwaiLinkCode.NO_DATA, null);
                    }
                }
                break;
            }
            case MSG_CONNECT: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + wPar
                        + ", wP=" + lPar);
                String ip = null;
                if (mServerProfile == null) {
                    KwaiLinkLog.e(mLogTag, "onMsgProc mServerProfile is null");
                    setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                    return;
                }
                // A backup host is a domain name: it is resolved first and the profile's address
                // is replaced by the IP, while a failed lookup fails the open.
                if (KwaiLinkIpInfoManager.getInstance().isBackupHost(mServerProfile.getServerIP())) {
                    // 解析域名
                    ip = DomainManager.getInstance().getDomainIP(mServerProfile.getServerIP());
                    if (ip == null) {
                        setSessionState(SessionState.STATE_NO_CONNECT, true, OPEN_FAIL_REASON_SERVER_PROFILE_INVALID);
                        return;
                    } else {
                        mServerProfile.setServerIP(ip);
                    }

                } else {
                    ip = mServerProfile.getServerIP();
                }

                SessionManager.Endpoint endpoint = SessionManager.createEndpoint(SessionConst.getProtocol(mServerProfile.getProtocol()), ip, mServerProfile.getServerPort());
                // 在连接成功之前记录本次连接地址
                SessionManager.getInstance().setLastConnectAddress(endpoint);

                KwaiLinkLog.i(mLogTag, "connect to " + mServerProfile);
                // Start time for both the connect statistics and the open time cost.
                mConnectStartTime = SystemClock.elapsedRealtime();
                if (mConn != null) {
                    mConn.connect(ip, mServerProfile.getServerPort(), mServerProfile.getProxyIP(),
                            mServerProfile.getPorxyPort(), ConfigManager.getConnetionTimeout(), 0);

                    mConnectedServerAddress = SessionManager.createEndpoint(SessionConst.getProtocol(mServerProfile.getProtocol()), ip, mServerProfile.getServerPort());
                }
                break;
            }
            case MSG_CHECK_TIMEOUT: {
                // Timed-out requests are moved out of the map first and notified afterwards. If
                // the fast ping itself timed out the connection is dropped; if other requests
                // timed out and no fast ping is pending, one is sent to test the link.
                ConcurrentLinkedQueue<Request> readTimeoutList = new ConcurrentLinkedQueue<Request>();
                Request reqTemp = null;
                boolean isTimeOut = false;
                boolean isFastCheckTout = false;
                boolean isSentFastCheck = false;

                Iterator iter = mRequestMap.keySet().iterator();
                while (iter.hasNext()) {
                    Long seq = (Long) iter.next();
                    reqTemp = mRequestMap.get(seq);
                    if (reqTemp == null) {
                        continue;
                    }

                    // fast check ping timeout
                    if (isFastCheckPing(reqTemp)) {
                        isSentFastCheck = true;
                        if (reqTemp.isSentTimeout()) {
                            isFastCheckTout = true;
                        }
                    }

                    if (reqTemp.isSentTimeout()) {
                        mRequestMap.remove(seq);
                        readTimeoutList.add(reqTemp);
                        isTimeOut = true;
                    }
                }

                for (Request e : readTimeoutList) {
                    KwaiLinkLog.e(mLogTag, "req read timeout, seq= " + e.getSeqNo());
                    // 先在这边监控下为什么请求无法收到响应
                    MonitorAgent.onSendFailed(e, KwaiLinkCode.SEND_TIMEOUT, mServerProfile != null ? mServerProfile
                                    .getServerIP() : "",
                            mServerProfile != null ? mServerProfile.getServerPort() : 0,
                            mServerProfile != null ? mServerProfile.getProtocol() : 0);

                    // 通知请求超时
                    if (e.getResponseListener() != null) {
                        e.getResponseListener().onResponseFailed(KwaiLinkCode.SEND_TIMEOUT, null);
                    }

                    MonitorAgent.onMonitor(KwaiLinkGlobal.getClientIp(),
                            mServerProfile != null ? mServerProfile.getServerIP() : "",
                            mServerProfile != null ? mServerProfile.getServerPort() : 0,
                            mServerProfile != null ? mServerProfile.getProtocol() : 0,
                            e.getCommand(),
                            KwaiLinkCode.SEND_TIMEOUT, e.getTimeSpanAfterSent(), e.getSeqNo(), Device.Network.getApnType(),
                            Device.Network.getApnName());
                }

                readTimeoutList.clear();

                if (isFastCheckTout) {
                    KwaiLinkLog.e(mLogTag, "M_CHECK_TIMEOUT, fast ping timeout, disconnect");
                    disconnect();
                } else if (!isSentFastCheck && isTimeOut) {
                    // fastCheckPing goes through the state machine, so no fast ping is sent
                    // outside STATE_REGISTERED.
                    fastCheckPing();
                }
                break;
            }
            case MSG_DISCONNECT: {
                KwaiLinkLog.v(mLogTag, "onMsgProc, uMsg=" + uMsg + ", lP=" + wPar +
                        ", wP=" + lPar);
                // Any exception or error thrown by the connection's disconnect is swallowed here.
                try {
                    if (mConn != null) {
                        KwaiLinkLog.e(mLogTag, "M_DISCONNECT start " + uMsg);
                        mConn.disconnect();
                    }
                } catch (Exception e) {
                } catch (Error e) {
                }
                break;
            }
            default: {
                KwaiLinkLog.e(mLogTag, "onMsgProc, unknown uMsg= " + uMsg);
                break;
            }
        }
    }

    public void openSession(ServerProfile serverProfile) {
        // Connects in STATE_NO_CONNECT or STATE_DISCONNECT; every other state ignores it.
        mCurrentState.act(SessionAction.ACTION_CONNECT, serverProfile, this);
    }

    @Override
    public boolean onRecv(byte[] data) {
        KwaiLinkLog.v(mLogTag, "onRecv data:" + data.length);

        if (mRecBuffer != null) {
            try {
                mRecBuffer.append(data);
            } catch (InvalidPacketExecption e) {
                KwaiLinkLog.v(mLogTag, "onRecv data but invalid packet, errCode=" + e.errCode);
                if (mSessionCallback != null) {
                    mSessionCallback.onSessionReceivedInvalidPacket(this, e.errCode);
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onSendBegin(int reqId) {
        // Records the send for RTT under the int sequence number; onRecvDownStream and
        // onAddTimeout compute the RTT for it later.
        KwaiLinkLog.v(mLogTag, "send begin: seq=" + reqId);
        PacketRTT.getInstance().addSent(reqId);
        return false;
    }

    @Override
    public boolean onSendEnd(int reqId) {
        // For a push ack, stamps the ack time, reports the packet with its encoded length and
        // removes it from mAckOfPushMap; other sequence numbers do nothing here.
        KwaiLinkLog.v(mLogTag, "send end: seq=" + reqId);

        Request request = mAckOfPushMap.get((long) reqId);
        if (request != null) {
            request.setSentTimeInElapsedRealtimeForAck();

            PacketData data = request.getData();
            int sentPackLen = request.toBytes().length;
            MonitorAgent.onPacketData(data, request, sentPackLen, true,
                    mServerProfile != null ? mServerProfile.getServerIP() : "",
                    mServerProfile != null ? mServerProfile.getServerPort() : 0,
                    mServerProfile != null ? mServerProfile.getProtocol() : 0);

            mAckOfPushMap.remove((long) reqId);
        }
        return false;
    }

    @Override
    public boolean onStart() {
        return false;
    }

    @Override
    public boolean onTimeOut(int reqId, int reason) {
        // Only records the timeout as the last connect status; failing the request is left to the
        // MSG_CHECK_TIMEOUT scan.
        SessionManager.getInstance().setLastConnectStatus(Pair.create("Socket#onTimeOut", KwaiLinkCode.SEND_TIMEOUT));
        KwaiLinkLog.v(mLogTag, "send timeout: seq=" + reqId + ", nReason=" + reason);
        return false;
    }

    public void ping() {
        // In STATE_REGISTERED this pings; in STATE_CONNECTED or STATE_HANDSHAKED it sends
        // register; in STATE_NO_CONNECT or STATE_DISCONNECT it reconnects to the current
        // mServerProfile.
        mCurrentState.act(SessionAction.ACTION_PING, mServerProfile, this);
    }

    public void reRegister() {
        // Allows two re-registers between register replies: counts 0 and 1 re-register and raise
        // the count to 1 and 2, and at 2 the next call disconnects instead. Only a register reply
        // resets the count.
        if (mReRegisterTryCount > 1) {
            mCurrentState.act(SessionAction.ACTION_DISCONNECT, mServerProfile, this);
        } else {
            mReRegisterTryCount++;
            mCurrentState.act(SessionAction.ACTION_RE_REGISTER, mServerProfile, this);
        }
    }

    public void register() {
        // Only STATE_HANDSHAKED and STATE_REGISTERED_FAIL act on it.
        mCurrentState.act(SessionAction.ACTION_REGISTER, mServerProfile, this);
    }

    public void setSessionFlag(int sflag) {
        // Changes the role at any time, for example from trying to master, and rebuilds the log
        // tag to show it.
        mSessionFlag = sflag;
        mLogTag = TAG + String.format("[No:%d, Flag:%d]", mSessionNumber, mSessionFlag);
    }

    public void unregister() {
        // Only STATE_REGISTERED sends an unregister.
        mCurrentState.act(SessionAction.ACTION_UNREGISTER, null, this);
    }

    /**
     * Every call comes from setSessionState except onSessionReceivedInvalidPacket, which onRecv
     * makes.
     */
    interface SessionCallback {
        public void onSessionOpenResult(Session session, boolean succ, int nErrCode);

        public void onSessionReceivedInvalidPacket(Session session, int reason);

        public void onSessionRegisterResult(Session session, boolean succ, int nErrCode);

        public void onSessionDisconnect(Session session);
    }

    /**
     * Inputs to the state machine; each SessionState maps the actions it accepts to an action
     * method and ignores the rest.
     */
    enum SessionAction {
        ACTION_CONNECT,
        ACTION_HANDSHAKE,
        ACTION_REGISTER,
        ACTION_PING,
        ACTION_FAST_PING,
        ACTION_UNREGISTER,
        ACTION_KEEP_ALIVE,
        ACTION_CHECK_REQUEST_TIME_OUT,
        ACTION_SEND_REQUEST,
        ACTION_DISCONNECT,
        ACTION_RE_REGISTER,
        ACTION_CLOSE
    }

    /***
     * session状态机: 状态机定义 1:"未连接(STATE_NO_CONNECT)" 2:"已连接(STATE_CONNECTED)" 3:
     * "正在握手(STATE_HANDSHAKING)" 4: "已握手(STATE_HANDSHAKED)" 5:
     * "已注册(STATE_REGISTERED)" 6:"正在注册(STATE_REGISTERING)" 7: "注册失败(STATE_REGISTERED_FAIL)" 8:"断开(STATE_DISCONNECT)" 9:"关闭(STATE_CLOSED)"
     * 状态迁移 1: "未连接" ---> "connect" ---> "已连接" 2: "已连接" ---> "handshake" --->
     * "正在握手" 3: "正在握手" ---> "onHandshakeSucc" ---> "已握手" 4: "已握手" ---> "register"
     * ---> "正在注册" 5: "正在注册" ---> "onRegisterSucc" ---> "已注册" 6: "注册失败" --->
     * "disconnect" ---> "断开" 7:
     * "未连接"/"已连接"/"正在握手"/"已握手"/"正在注册"/"已注册" ---> "close" ---> "关闭"
     */
    // 枚举类本身对象也能有内容
    enum SessionState {
        /**
         * Start state and the state after a failed open: connect, handshake and ping all start a
         * connection to the given profile, and close works only if a connection object exists.
         */
        STATE_NO_CONNECT {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_HANDSHAKE:
                    case ACTION_PING:
                    case ACTION_CONNECT:
                        session.connectActionImpl((ServerProfile) param);
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Reached from onConnect; its autoAct sends the handshake at once. A ping or keep-alive
         * here sends register directly.
         */
        STATE_CONNECTED {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_HANDSHAKE:
                        session.handshakeActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_PING:
                    case ACTION_KEEP_ALIVE:
                        session.registerActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }

            @Override
            void autoAct(Session session) {
                session.handshakeActionImpl();
            }
        },
        /**
         * Waits for the handshake reply; only close, disconnect and timeout checks are served, so
         * sends and pings are dropped.
         */
        STATE_HANDSHAKING {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Open but not registered: keep-alive, ping, register and re-register all send register.
         */
        STATE_HANDSHAKED {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_KEEP_ALIVE:
                    case ACTION_PING:
                    case ACTION_REGISTER:
                    case ACTION_RE_REGISTER:
                        session.registerActionImpl();
                        break;
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Waits for the register reply, accepting only close, disconnect and timeout checks.
         */
        STATE_REGISTERING {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * The only state that sends application requests, pings, fast pings, keep-alives and
         * unregister.
         */
        STATE_REGISTERED {
            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_RE_REGISTER:
                        session.reRegisterActionImpl();
                        break;
                    case ACTION_PING:
                        session.pingActionImpl();
                        break;
                    case ACTION_FAST_PING:
                        session.fastCheckPingActionImpl();
                        break;
                    case ACTION_UNREGISTER:
                        session.unregisterActionImpl();
                        break;
                    case ACTION_KEEP_ALIVE:
                        session.keepAliveActionImpl((String) param);
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    case ACTION_SEND_REQUEST:
                        session.sendRequestActionImpl((Request) param);
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Entered from a failed register; autoAct posts a disconnect at once, and the state stays
         * until onDisconnect moves it on, so a register call in between still sends.
         */
        STATE_REGISTERED_FAIL {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_DISCONNECT:
                        session.disconnectActionImpl();
                        break;
                    case ACTION_REGISTER:
                        session.registerActionImpl();
                        break;
                    case ACTION_CHECK_REQUEST_TIME_OUT:
                        session.checkRequestTimeOutActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }

            @Override
            void autoAct(Session session) {
                session.disconnectActionImpl();
            }
        },
        /**
         * Set by onDisconnect when not closed; connect or ping reconnect with the same Session,
         * and sent requests fail at once with DISCONNECTED.
         */
        STATE_DISCONNECT {

            @Override
            void act(SessionAction action, Object param, Session session) {
                switch (action) {
                    case ACTION_CLOSE:
                        session.closeActionImpl();
                        break;
                    case ACTION_CONNECT:
                    case ACTION_PING:
                        session.connectActionImpl((ServerProfile) param);
                        break;
                    case ACTION_SEND_REQUEST:
                        session.notifyResponseFail((Request) param);
                        break;
                    default:
                        KwaiLinkLog.e(session.mLogTag, name() + " ignore " + action);
                        break;
                }
            }
        },
        /**
         * Final state: it keeps the base act and autoAct, so every later action is ignored without
         * a log.
         */
        STATE_CLOSED;

        /**
         * Default for constants that do not override it; only STATE_CLOSED relies on it.
         */
        void act(SessionAction action, Object param, Session session) {
        }

        /**
         * Default no-op; only STATE_CONNECTED and STATE_REGISTERED_FAIL override it, and
         * setSessionState calls it after every state change.
         */
        void autoAct(Session session) {
        }
    }
}
