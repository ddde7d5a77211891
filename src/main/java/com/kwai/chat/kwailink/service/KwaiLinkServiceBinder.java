/*
 * Implements the IService stub as a lazily built singleton. Most calls forward straight to
 * SessionManager, KwaiLinkAccountManager, KwaiLinkIpInfoManager, KwaiLinkGlobal or RuntimeManager.
 * The callback* methods go the other way, passing events to whichever client callbacks were
 * registered last. The three callback fields are shared between the binder threads that replace
 * them and the threads that fire them.
 */
package com.kwai.chat.kwailink.service;

import android.util.Pair;

import com.kwai.chat.kwailink.ILogoffCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.config.KwaiLinkServerTimeManager;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.debug.TrafficMonitor;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.session.ResponseListener;
import com.kwai.chat.kwailink.session.SessionManager;

import java.util.Collections;
import java.util.List;

/**
 * The service side of IService: runs each client call on the session manager, account and
 * config, and reports link events and packets back through the client's callbacks.
 */
public class KwaiLinkServiceBinder extends IService.Stub {
    private static final String TAG = "LinkBinder";
    /**
     * Volatile so that double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile KwaiLinkServiceBinder sInstance;

    /**
     * Each starts as a wrapper built with null, so the callback* methods have an object to call
     * before the client registers its own.
     */
    private volatile ClientLinkEventCallback mLinkEventCallback = new ClientLinkEventCallback(null);
    private volatile ClientPacketCallback mPacketCallback = new ClientPacketCallback(null);
    private volatile ClientPushNotifierCallback mPushNotifierCallback = new ClientPushNotifierCallback(null);

    /**
     * The unlocked check skips synchronisation once the instance exists; the second check stops
     * two racing threads from both building one.
     */
    public static KwaiLinkServiceBinder getInstance() {
        if (sInstance == null) {
            synchronized (KwaiLinkServiceBinder.class) {
                if (sInstance == null) {
                    sInstance = new KwaiLinkServiceBinder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Logs the user in: the session manager starts first, so it hears the login and opens the link;
     * the monitors learn the app and user they report for.
     */
    @Override
    public void init(String uid, String serviceToken, String security) {
        SessionManager.getInstance();
        long userId = 0;
        // A uid that is not a number leaves userId at 0 for the monitors, while login still
        // receives the uid string unchanged.
        try {
            userId = Long.parseLong(uid);
        } catch (NumberFormatException ignored) {
        }
        // The app version comes from the info stored by setClientAppInfo, so what is reported
        // depends on that call coming first.
        MonitorAgent.init(KwaiLinkGlobal.getAppId(), KwaiLinkGlobal.getClientAppInfo().getAppVersionName(), "",
                userId, "", "");
        KwaiLinkAccountManager.getInstance().login(uid, serviceToken, security);
    }

    @Override
    public void logoff(final ILogoffCallback callback) {
        SessionManager.getInstance().logoff(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the session manager's logoff still completes.
                if (callback != null) {
                    // Exceptions thrown by the client's callback are logged and stop here.
                    try {
                        callback.onComplete();
                    } catch (Exception e) {
                        KwaiLinkLog.e(TAG, "logoff callback", e);
                    }
                }
            }
        });
    }

    @Override
    public void send(PacketData packet, int scheduleTime, int cachedScheduleTime,
            final ClientSendPacketCallback callback, boolean cached) {
        // Without a client callback the session manager gets a null listener. Otherwise a failure
        // passes the error code and the error packet's message, or null when there is no packet.
        ResponseListener listener = callback == null ? null : new ResponseListener() {
            @Override
            public void onResponseFailed(int errCode, PacketData errPacket) {
                callback.onFailed(errCode, errPacket != null ? errPacket.getErrorMsg() : null);
            }

            @Override
            public void onResponseReceived(PacketData packetData) {
                callback.onResponse(packetData);
            }
        };
        SessionManager.getInstance().sendData(packet, scheduleTime, cachedScheduleTime, listener, cached);
    }

    @Override
    public void cancelSend(PacketData packet) {
        SessionManager.getInstance().cancelSendData(packet);
    }

    @Override
    public void dumpLinkHeap(String info) {
        // Only writes a log line; the traffic part is TrafficMonitor's per-command totals.
        KwaiLinkLog.i(TAG, "dumpLinkHeap " + info + ", traffic=" + TrafficMonitor.getInstance());
    }

    @Override
    public void forceReconnet() {
        SessionManager.getInstance().forceOpen();
    }

    @Override
    public int getAppId() {
        return KwaiLinkGlobal.getAppId();
    }

    @Override
    public long getInstanceId() {
        return ConfigManager.getInstanceId();
    }

    @Override
    public int getKwaiLinkConnectState() {
        return SessionManager.getInstance().getSessionManagerConnectedState();
    }

    @Override
    public String getLastConnectMessage() {
        Pair<String, Integer> status = SessionManager.getInstance().getLastConnectStatus();
        // Empty string when there is no status.
        return status != null ? status.first : "";
    }

    @Override
    public int getLastConnectState() {
        Pair<String, Integer> status = SessionManager.getInstance().getLastConnectStatus();
        // -1 when there is no status or it carries no code.
        return status != null && status.second != null ? status.second : -1;
    }

    @Override
    public String getMasterSessionServerAddress() {
        SessionManager.Endpoint endpoint = SessionManager.getInstance().getMasterSessionServerAddress();
        return endpoint != null ? endpoint.getProtocol() + "://" + endpoint.getIp() + ":" + endpoint.getPort() : null;
    }

    @Override
    public long getNtpSynchronizedTime() {
        return KwaiLinkServerTimeManager.getInstance().getServerTime();
    }

    @Override
    public boolean hasServiceTokeAndSessionKey() {
        // True only when the account has both a service token and a session key.
        return KwaiLinkAccountManager.getInstance().hasServiceToken()
                && KwaiLinkAccountManager.getInstance().hasSessionKey();
    }

    @Override
    public void resetKwaiLink() {
        // clearAll runs before forceOpen, so the reopen starts after the IP info has been cleared.
        KwaiLinkIpInfoManager.getInstance().clearAll();
        SessionManager.getInstance().forceOpen();
    }

    @Override
    public void setBackground(boolean background) {
        RuntimeManager.setBackground(background);
    }

    @Override
    public void setCheckFakeConnection(boolean enable, int value) {
        RuntimeManager.setCheckFakeConnection(enable, value);
    }

    @Override
    public void setClientAppInfo(ClientAppInfo appInfo) {
        KwaiLinkGlobal.setClientAppInfo(appInfo);
    }

    @Override
    public void setCommandSampleRatio(float ratio) {
        KwaiLinkGlobal.setCommandSampleRatio(ratio);
    }

    @Override
    public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultInfo) {
        // The country code is always stored; a null defaultInfo keeps the default server info set
        // earlier.
        KwaiLinkIpInfoManager.getInstance().setCountryCode(countryCode);
        if (defaultInfo != null) {
            KwaiLinkIpInfoManager.getInstance().setKwaiLinkDefaultServerInfo(defaultInfo);
        }
    }

    @Override
    public void setLinkEventCallBack(ClientLinkEventCallback callback) {
        // A null callback is ignored and the previous one stays, so a client cannot unset a
        // callback by passing null.
        if (callback != null) {
            mLinkEventCallback = callback;
        }
    }

    @Override
    public void setNetworkFlowCostSampleRate(float ratio) {
        KwaiLinkGlobal.setNetworkFlowCostSampleRate(ratio);
    }

    @Override
    public void setPacketReceiveCallBack(ClientPacketCallback callback) {
        // As with the link event callback, null keeps the previous packet callback.
        if (callback != null) {
            mPacketCallback = callback;
        }
    }

    @Override
    public void setPushNotifierCallBack(ClientPushNotifierCallback callback) {
        // Null keeps the previous push notifier callback.
        if (callback != null) {
            mPushNotifierCallback = callback;
        }
    }

    @Override
    public void setPushTokenList(List<PushTokenInfo> list) {
        SessionManager.getInstance().setPushTokenList(list);
    }

    @Override
    public void setRunHorseServerIpLimitCount(int count) {
        SessionManager.getInstance().setRunHorseServerIpLimitCount(count);
    }

    public void callbackPacketReceived(PacketData packetData) {
        // Each packet is delivered on its own, as a one-element list.
        mPacketCallback.onReceive(Collections.singletonList(packetData));
    }

    public void callbackPushNotifierData(String key, String data) {
        mPushNotifierCallback.onOtherPushNotifierData(key, data);
    }

    public void callbackGetServiceToken() {
        mLinkEventCallback.onLinkEventGetServiceToken();
    }

    public void callbackSessionManagerStateChanged(int oldState, int newState) {
        // Equal states are not reported, so a change into the same state makes no callback.
        if (oldState != newState) {
            mLinkEventCallback.onLinkEventConnectStateChanged(oldState, newState);
        }
    }

    public void callbackLogoff() {
        mLinkEventCallback.onLinkEventLogoff();
    }

    public void callbackInvalidPacket() {
        mLinkEventCallback.onLinkEventInvalidPacket();
    }

    public void callbackInvalidServiceToken() {
        mLinkEventCallback.onLinkEventInvalidServiceToken();
    }

    public void callbackRelogin(int clientType, String extraData) {
        mLinkEventCallback.onLinkEventRelogin(clientType, extraData);
    }

    public void callbackIgnoreActionDueToLogoff() {
        mLinkEventCallback.onLinkEventIgnoreActionDueToLogoff();
    }
}
