/*
 * Connects the app to a long-lived signalling link and routes what arrives over it to the right
 * code. A singleton is set up once by init, which configures logging, the sub-module dispatcher,
 * default server addresses and the link globals. login then stores credentials and starts the link
 * on a worker thread. Link callbacks update shared user state and the connect state, and drive a
 * de-duplicated send-available notification. Incoming packets go to KwaiSignalDispatcher grouped
 * by sub-business, and push notices go to notice listeners that registered for that command.
 */
package com.kwai.chat.sdk.signal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.components.MyLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLogConfig;
import com.kwai.chat.components.mylogger.ftlog.FtLoggerImpl;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.LinkGlobalConfig;
import com.kwai.chat.kwailink.base.RuntimeConfig;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.kwailink.client.KwaiLinkServiceConnectedListener;
import com.kwai.chat.kwailink.client.KwaiLinkServiceDiedListener;
import com.kwai.chat.kwailink.client.LinkEventListener;
import com.kwai.chat.kwailink.client.PacketReceiveListener;
import com.kwai.chat.kwailink.client.PushNotifierListener;
import com.kwai.chat.kwailink.client.SendPacketListener;
import com.kwai.chat.kwailink.client.ServiceCreatedListener;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.LinkLogConfig;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.sdk.IMZtCommonInfo;
import com.kwai.chat.sdk.client.KwaiLinkEventListener;
import com.kwai.chat.sdk.client.KwaiNoticeListener;
import com.kwai.chat.sdk.client.SendAvailableStateChangeListener;
import com.kwai.logger.upload.LinkLogReportInfo;
import com.kwai.logger.upload.LogReportConfigManager;
import com.kwai.logger.upload.UploadSpeedLimit;
import com.kwai.chat.sdk.utils.IPv4Utils;
import com.kwai.chat.sdk.utils.LogFilePathUtil;
import com.kwai.chat.sdk.utils.SystemUtil;
import com.kwai.middleware.azeroth.async.Async;
import com.kwai.middleware.azeroth.utils.TextUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide entry point reached through getInstance(). Its state is read and written from the
 * UI thread, Async worker tasks and link callback threads, so the calls in init must finish before
 * login or any send.
 */
public class KwaiSignalManager {
    /**
     * Source-only int constants for the env value read by buildDefaultServerInfo. TEST is 11
     * rather than 3, which matches the 11/0 choice in the boolean init overload.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Enviroment {
        int ONLINE = 0;

        int STAGING_1 = 1;

        int STAGING_2 = 2;

        int TEST = 11;
    }

    private final String TAG = "KwaiSignalManager";

    /**
     * Read by the worker task in setAppForegroundStatus and logged after login; it starts true, so
     * the link is treated as foreground until told otherwise.
     */
    public boolean mAppForegroundStatus = true;

    private static final int INIT_CAPACITY_NUM = 2;
    private static final int BACKUP_IP_1 = 0x2F5EB3AF;
    private static final int BACKUP_IP_2 = 0x785C7213;           //Online IP
    private static final String BACKUP_HOST = "backup-link.example";  //备用域名

    private static final int TEST_BACKUP_IP_1 = 0x0A320210;

    private static final String TEST_BACKUP_IP_V6 = "203.0.113.19";

    private static final String STAGING_BACKUP_HOST = "staging-link-1.example";
    private static final String STAGING_BACKUP_HOST_2 = "staging-link-2.example";

    private static final int[] PORT_ARRAY = new int[]{443, 80, 14000};
    private static final int[] TEST_PORT_ARRAY = new int[]{6443};

    private static final int[] STAGING_PORT_ARRAY = new int[]{6443, 6080, 13322};

    /**
     * Built eagerly when the class loads; the constructor is private, so this is the only
     * instance.
     */
    private static final KwaiSignalManager INSTANCE = new KwaiSignalManager();
    /**
     * Used as the timeout in logoff. If the link does not confirm within 2 seconds, the callback
     * receives false.
     */
    private static final int MAX_LOGOFF_TIME_OUT_SECONDS = 2;

    private KwaiLinkDefaultServerInfo mLinkServerInfo;
    private IMClientAppInfo mClientAppInfo;
    private ClientUserInfo mClientUserInfo;
    private SendAvailableStateChangeListener mSendStateChangeListener;
    private Context mApplication;

    private KwaiLinkClient mKwaiLinkClient;

    /**
     * Set to true as the last real step of init. It is static and volatile so isInited() sees it
     * from any thread.
     */
    private volatile static boolean sInited = false;
    /**
     * Last known link state, written from the service-connected task and from
     * onLinkEventConnectStateChanged. It starts at 0 until the first of these runs.
     */
    private int mKwaiLinkCurrentConnectState;

    /**
     * These listeners are created in field initialisers, so they exist before getKwaiLinkClient()
     * passes them to the KwaiLinkClient constructor.
     */
    private KwaiLinkServiceConnectedListener mServiceConnectedListener = buildLinkServiceConnectedListener();
    private KwaiLinkServiceDiedListener mServiceDiedListener = buildLinkServiceDiedListener();
    private KwaiLinkEventListener mEventListener;

    /**
     * Maps each deprecated notice listener to the commands it wants. Writes and the filtering pass
     * are also wrapped in synchronized on this map, so a dispatch snapshot never sees a half-built
     * command set.
     */
    private final Map<KwaiNoticeListener, Set<String>> mNoticeListeners = new ConcurrentHashMap<>();

    private KwaiSignalManager() {
    }

    /**
     * Chooses fallback server addresses and ports by environment; init calls this only when the
     * app info supplies no server info of its own. ONLINE gets two backup IPs, a backup host and
     * three ports. The two staging values get only a host and ports. TEST gets an IPv4 and a
     * second literal address with a single port.
     */
    private KwaiLinkDefaultServerInfo buildDefaultServerInfo(int env) {
        KwaiLinkDefaultServerInfo defaultServerInfo = null;

        switch (env) {
            case Enviroment.STAGING_1:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setDefaultBackupHost(STAGING_BACKUP_HOST)
                        .setPortArray(STAGING_PORT_ARRAY);
                break;
            case Enviroment.STAGING_2:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .setDefaultBackupHost(STAGING_BACKUP_HOST_2)
                        .setPortArray(STAGING_PORT_ARRAY);
                break;
            case Enviroment.ONLINE:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .addDefaultBackupIp(IPv4Utils.hexToIp(BACKUP_IP_1))
                        .addDefaultBackupIp(IPv4Utils.hexToIp(BACKUP_IP_2))
                        .setDefaultBackupHost(BACKUP_HOST)
                        .setPortArray(PORT_ARRAY);
                break;

            case Enviroment.TEST:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .addDefaultBackupIp(IPv4Utils.hexToIp(TEST_BACKUP_IP_1))
                        .addDefaultBackupIp(TEST_BACKUP_IP_V6)
                        .setPortArray(TEST_PORT_ARRAY);
                break;
            // Any env value not listed, for example 5, falls through to the same setup as TEST.
            default:
                defaultServerInfo = new KwaiLinkDefaultServerInfo()
                        .addDefaultBackupIp(IPv4Utils.hexToIp(TEST_BACKUP_IP_1))
                        .addDefaultBackupIp(TEST_BACKUP_IP_V6)
                        .setPortArray(TEST_PORT_ARRAY);
                break;
        }

        return defaultServerInfo;
    }

    /**
     * Log settings: files are kept for 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, and each block is
     * 36 * 1024 * 1024 = 37,748,736 bytes, with at most two blocks.
     */
    private MyLogConfig buildLogConfig(File logFileRootDir, String fileName) {
        final MyLogConfig logConfig = new MyLogConfig(logFileRootDir, fileName);

        logConfig.setFileKeepPeriod(2 * 24 * 60 * 60 * 1000L);                      // 2天
        logConfig.setFileBlockSize(36 * 1024 * 1024);                               // 36M 日志大小
        logConfig.setMaxFileBlockCount(2);                                          //最多直接2个文件
        logConfig.setLogLevel(63);                                                  //开启所有日至输出

        return logConfig;
    }

    /**
     * Builds the link's global config. The heartbeat interval is picked by longHeartBeat, and
     * bindServiceFlag is applied only when non-null, so null keeps the config's default.
     */
    private LinkGlobalConfig buildLinkGlobalConfig(@NonNull Context context, String processName, boolean longHeartBeat, boolean enableCrashTracing, int serverIpLimitCount, boolean isEnablePreloadResourceClear, Integer bindServiceFlag) {
        final LinkGlobalConfig globalConfig = new LinkGlobalConfig(context, processName);
        if (longHeartBeat) {
            // 30 * 60 * 1000 = 1,800,000 ms, a 30-minute heartbeat.
            globalConfig.setHeartBeatInterval(30 * 60 * 1000);
        } else {
            // 75 * 18 * 200 = 270,000 ms, a 4.5-minute heartbeat.
            globalConfig.setHeartBeatInterval(75 * 18 * 200);
        }

        globalConfig.setEnableCrashTracing(enableCrashTracing);
        globalConfig.setRunHorseServerIpLimitCount(serverIpLimitCount);
        globalConfig.setEnablePreloadResourceClear(isEnablePreloadResourceClear);
        if (bindServiceFlag != null) {
            globalConfig.setBindServiceFlag(bindServiceFlag);
        }
        return globalConfig;
    }

    private PacketData buildPacketData(String command, byte[] data) {
        PacketData packetData = new PacketData();
        packetData.setCommand(command);
        packetData.setData(data);
        return packetData;
    }

    /**
     * Fed by the push notifier listener. It does not deliver directly; it hands work to a
     * background task so link callback threads are not held up by app listeners.
     */
    private KwaiNoticeListener mKwaiNoticeListener = new KwaiNoticeListener() {
        @Override
        public void onNoticeAccept(String uid, String noticeCmd, String data) {
            // The uid argument is ignored, and the current user id is read again inside the task.
            Async.submit(() -> dispatchNotice(getClientUserInfo().getUserId(), noticeCmd, data));
        }
    };

    /**
     * Listener calls run outside the map lock, so a listener can register or unregister during
     * dispatch without touching the list being iterated.
     */
    private void dispatchNotice(String uid, String noticeCmd, String data) {
        List<KwaiNoticeListener> noticeListeners = getFilterNoticeListeners(noticeCmd);

        for (KwaiNoticeListener listener : noticeListeners) {
            listener.onNoticeAccept(uid, noticeCmd, data);
        }
    }

    /**
     * Returns a snapshot of listeners whose command set contains noticeCmd exactly. An unmatched
     * command gives an empty list, and nothing is delivered.
     */
    private List<KwaiNoticeListener> getFilterNoticeListeners(String noticeCmd) {
        List<KwaiNoticeListener> listeners = new ArrayList<>();

        synchronized (mNoticeListeners) {
            Set<Map.Entry<KwaiNoticeListener, Set<String>>> sets = mNoticeListeners.entrySet();
            for (Map.Entry<KwaiNoticeListener, Set<String>> entry : sets) {
                if (entry.getValue().contains(noticeCmd)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        return listeners;
    }

    @SuppressLint("CheckResult")
    private void processPacketDataListener(List<PacketData> packetDataList) {

        // Only logs each packet's command and sequence number. Null entries are skipped here, but
        // the list itself still goes on to the stream below.
        if(packetDataList != null && !packetDataList.isEmpty()){
            for (int i = 0; i < packetDataList.size(); i++) {
                PacketData packetData = packetDataList.get(i);
                if(packetData != null){
                    MyLog.d(TAG, "onRecvDS cmd=" + packetData.getCommand() + ", seq=" + packetData.getSeqNo());
                }
            }
        }

        //分发给各个子模块
        Observable
                .fromIterable(packetDataList)
                .groupBy(PacketData::getSubBiz)
                .flatMapSingle(Observable::toList)
                .subscribe(packetDataListItem -> {
                    // groupBy never emits an empty group, so get(0) always exists. For packets
                    // with subBiz A, B, A, the stream makes two calls: A receives [p1, p3] and B
                    // receives [p2], and order within each group is kept.
                    String subbiz = packetDataListItem.get(0).getSubBiz();
                    KwaiSignalDispatcher.get(subbiz).onReceive(packetDataListItem);
                }, throwable -> MyLog.e(TAG, throwable.getMessage()));
    }

    /**
     * Second pass over the same list: each packet goes on its own to handlePush, but only if that
     * sub-business's dispatcher accepts its command. A packet can therefore reach both onReceive
     * and handlePush.
     */
    private void processPushDataListener(List<PacketData> packetDataList) {
        if(packetDataList != null && !packetDataList.isEmpty()){
            for (int i = 0; i < packetDataList.size(); i++) {
                String subBiz = packetDataList.get(i).getSubBiz();
                String cmd = packetDataList.get(i).getCommand();

                if (KwaiSignalDispatcher.get(subBiz).isAcceptCmd(cmd)) {
                    KwaiSignalDispatcher.get(subBiz).handlePush(
                            packetDataList.get(i).getCommand(),
                            packetDataList.get(i).getData()
                    );
                }
            }
        }
    }

    private ServiceCreatedListener mServiceCreatedListener = new ServiceCreatedListener() {
        @Override
        public void onServiceCreated() {
            MyLog.w(TAG + " service created");
        }
    };

    /**
     * Runs when the remote link service binds. The follow-up runs on a worker thread because it
     * queries the link client, for example for the session key and connect state.
     */
    private KwaiLinkServiceConnectedListener buildLinkServiceConnectedListener() {
        return new KwaiLinkServiceConnectedListener() {
            @Override
            public void onKwaiLinkServiceConnected() {
                MyLog.w("kwailink service connected.");

                // Listeners are set again on every connect; the user is then marked logged in, and
                // the send-available state is recomputed from the fresh connect state.
                Async.submit(() -> {
                    setLinkListeners();
                    getClientUserInfo().setLogined(true);
                    getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
                    mKwaiLinkCurrentConnectState = getKwaiLinkClient().getKwaiLinkConnectState();

                    MyLog.w("kwailink service connected, mHasSessionKey=" + getClientUserInfo().getHasSessionKey()
                            + ", mKwaiLinkCurrentConnectState=" + mKwaiLinkCurrentConnectState);
                    notifySendAvailableStateChangeListener();
                });

            }
        };
    }

    /**
     * When the link service process dies, this sets the listeners again and repeats login with the
     * stored user id, token, security value and state listener, which starts the link again on a
     * worker thread.
     */
    private KwaiLinkServiceDiedListener buildLinkServiceDiedListener() {
        return new KwaiLinkServiceDiedListener() {
            @Override
            public void onKwaiLinkServiceDied() {
                MyLog.w("kwailink service died.");
                setLinkListeners();
                KwaiSignalManager.getInstance().login(getClientUserInfo().getUserId(), getClientUserInfo().getServiceToken(), getClientUserInfo().getSSecurity(), true, mSendStateChangeListener);
            }
        };
    }

    /**
     * Packets are dropped, with a warning, until the user is marked logged in, so nothing is
     * routed to dispatchers before login or after logoff.
     */
    private PacketReceiveListener mPacketReceiveListener = new PacketReceiveListener() {
        @Override
        public void onReceive(List<PacketData> packetDataList) {
            if (getClientUserInfo().isLogin()) {
                processPacketDataListener(packetDataList);

                processPushDataListener(packetDataList);
            } else {
                MyLog.w(TAG + " mPacketReceiveListener but userId is 0");
            }
        }
    };

    private LinkEventListener mLinkEventListener = new LinkEventListener() {
        @Override
        public void onLinkEventConnectStateChanged(final int oldState, final int newState) {
            MyLog.v("onLinkEventConnectStateChanged, oldState=" + oldState + ", newState=" + newState);
            // The state is stored before notifying, because notifySendAvailableStateChangeListener
            // reads it back through getKwaiLinkCurrentConnectState().
            mKwaiLinkCurrentConnectState = newState;
            if (KwaiLinkClient.isKwaiLinkConnected(newState)) {
                getClientUserInfo().setLogined(true);
            }

            // The session-key flag is refreshed on every state change, connected or not, so
            // isSendAvailableState reflects the link client's current answer.
            getClientUserInfo().setHasSessionKey(getKwaiLinkClient().hasServiceTokeAndSessionKey());
            notifySendAvailableStateChangeListener();
        }

        @Override
        public void onLinkEventIgnoreActionDueToLogoff() {
            boolean isLogin = getClientUserInfo().isLogin();
            MyLog.w("kwailink ignore action due to logoff, isLogin=" + isLogin);
            // 只要 Link 还在登陆中, 就重新初始化
            if (isLogin && Long.parseLong(getClientUserInfo().getUserId()) > 0) {
                // Re-initialises only while the user is still marked logged in and the user id
                // parses to a number above 0. After logoff, isLogin is false, and this is skipped.
                initLink();
            }
        }

        @Override
        public void onLinkEventGetServiceToken() {
            MyLog.w("kwailink get servicetoken");
            if (mEventListener != null) {
                mEventListener.onLinkEventGetServiceToken();
            }
        }

        @Override
        public void onLinkEventInvalidServiceToken() {
            if (mEventListener != null) {
                mEventListener.onLinkEventInvalidServiceToken();
            }
        }

        @Override
        public void onLinkEventAppIdUpdated(int appId) {
            MyLog.w("kwailink update appid from down packet, appId=" + appId);
            // The app id from the server overwrites the local one, so tryGetAppId will no longer
            // query the link client once it is above 0.
            getClientAppInfo().setAppId(appId);
        }

        @Override
        public void onLinkEventRelogin(int clientType, String extraData) {
            if (mEventListener != null) {
                mEventListener.onLinkEventRelogin(clientType, extraData);
            }
        }

        @Override
        public void onLinkEventLogoff() {
        }

        @Override
        public void onLinkEventInvalidPacket() {
            MyLog.w("kwailink invalid packet");
        }
    };

    /**
     * Turns push-notifier events into notice deliveries. The key becomes the command used for
     * filtering, and the second argument is passed on as the data.
     */
    private PushNotifierListener mPushNotifiterListener = new PushNotifierListener() {
        @Override
        public void onUploadLog(String logId) {
            // A log-upload push is delivered as the command "uploadlog" with the log id as its
            // data, so listeners registered for "uploadlog" receive it.
            onOtherPushNotifierData("uploadlog", logId);
        }

        @Override
        public void onOtherPushNotifierData(String key, String noticeCmd) {
            if (mKwaiNoticeListener != null) {
                mKwaiNoticeListener.onNoticeAccept(getClientUserInfo().getUserId(), key, noticeCmd);
            }
        }
    };

    /**
     * Sits between raw link state and the app's listener. onSendAvailableStateUpdated is forwarded
     * on every call, but onSendAvailableStateChanged is forwarded only when the value differs from
     * the last one seen.
     */
    private SendAvailableStateChangeListener mDefaultSendStateChangeListener = new SendAvailableStateChangeListener() {
        // Null means no state has been recorded yet, so the next call always counts as a change.
        // logoff resets it to null for this reason.
        private Boolean isSendAvailableLastRecord = null;


        @Override
        public void setSendAvailableLastRecord(Boolean b) {
            isSendAvailableLastRecord = b;
        }

        @Override
        public void onSendAvailableStateChanged(boolean isSendAvailable) {
            MyLog.e(TAG, "start, signal: onSendAvailableStateChanged = " + isSendAvailable + ", hash = " + this);
            // On becoming available, the app id is fetched from the link process if it is not yet
            // known.
            if (isSendAvailable) {
                tryGetAppId();
            }

            //对外同步状态变化事件
            if (mSendStateChangeListener != null) {
                // 为每一个 listener 设置状态
                mSendStateChangeListener.onSendAvailableStateUpdated(isSendAvailable);
            }
            // For the inputs true, true, false: the first true is forwarded, because the record is
            // null; the second is skipped as a repeat; false is forwarded as a change.
            if (isSendAvailableLastRecord != null && (isSendAvailable == isSendAvailableLastRecord)) {
                MyLog.w(TAG + " onSendAvailableStateChanged but cancel , new is :" + isSendAvailable + " old is:" + isSendAvailableLastRecord);
            } else {
                MyLog.e(TAG, "start, signal: mSendStateChangeListener = " + mSendStateChangeListener);
                if (mSendStateChangeListener != null) {
                    mSendStateChangeListener.onSendAvailableStateChanged(isSendAvailable);
                }
            }
            // Recorded even when the change was skipped, so the comparison is always against the
            // most recent value.
            isSendAvailableLastRecord = isSendAvailable;
        }

};

/**
 * Availability here depends only on the connect state; the session key does not count, unlike
 * isSendAvailableState.
 */
private void notifySendAvailableStateChangeListener() {
    mDefaultSendStateChangeListener.onSendAvailableStateChanged(KwaiLinkClient.isKwaiLinkConnected(getKwaiLinkCurrentConnectState()));
}

/**
 * 获取并同步AppId
 */
@WorkerThread
private void tryGetAppId() {
    // Queries the link client only while the app id is 0 or negative, so a known id is never
    // replaced here.
    if (getClientAppInfo().getAppId() <= 0) {
        int appId = getKwaiLinkClient().getAppId();
        MyLog.d(TAG, "get appid from sdk process: " + appId);
        getClientAppInfo().setAppId(appId);
    }
}

public void unregisterAllNoticeListener() {
    synchronized (mNoticeListeners) {
        mNoticeListeners.clear();
    }
}

/**
 * Shortcut to the per-sub-business dispatcher; the String parameter is what tells it apart from
 * the no-argument singleton getter.
 */
public static KwaiSignalDispatcher getInstance(String subbiz) {
    return KwaiSignalDispatcher.get(subbiz);
}

public static KwaiSignalManager getInstance() {
    return INSTANCE;
}

/**
 * Must run before login or any send. The steps are ordered: logging is set up before
 * KwaiLinkGlobal.init, and GlobalData.initialize runs before sInited becomes true and before the
 * first getKwaiLinkClient(), which reads GlobalData.app().
 */
@UiThread
public void init(@NonNull Context context, @NonNull IMClientAppInfo IMClientAppInfo, boolean longHeartBeat) {

    // The application context is kept instead of the caller's context, so the singleton does not
    // hold an activity.
    mApplication = context.getApplicationContext();

    mClientAppInfo = IMClientAppInfo;

    // User info is created only once. Calling init again keeps any user already logged in and only
    // updates its env.
    if (mClientUserInfo == null) {
        mClientUserInfo = new ClientUserInfo();
    }
    // KwaiSignalDispatcher.init gets suppliers instead of values, so sub-modules always read the
    // current user and app info. Its sender calls back into this manager's own send methods.
    mClientUserInfo.setEnv(IMClientAppInfo.getEnv());

    /** 子模块Singal初始化 **/
    KwaiSignalDispatcher.init(this::getClientUserInfo, this::getClientAppInfo, new KwaiSignalDispatcher.PacketSender() {
        @Override
        public void sendAsync(PacketData data, int sendType, SendPacketListener listener) {
            KwaiSignalManager.this.sendAsync(data, sendType, listener);
        }

        @Override
        public void sendAsync(PacketData data, boolean retryInMaxConnectMode) {
            KwaiSignalManager.this.sendAsync(data, retryInMaxConnectMode);
        }


        @Override
        public PacketData sendSync(PacketData data, int timeout) {
            return KwaiSignalManager.this.sendSync(data, timeout);
        }
    });

    // This log config supplies the root folder for the file logger below and is also passed to
    // KwaiLinkGlobal.init.
    final LinkLogConfig logConfig = LogFilePathUtil.buildLinkLogConfig(context, IMClientAppInfo.getLinkLogFileDir(), IMClientAppInfo.isEnableLinkLog());

    IMClientAppInfo.getExtensionInfoMap().put("sdkVersion", "3.2.5.3");

    final String processName = SystemUtil.getProcessName(context);

    //LogManager使用FtLogger
    final FtLogConfig config = new FtLogConfig(logConfig.getLogFileRootFolder(), TextUtils.emptyIfNull(IMClientAppInfo.getAppName()));

    // Files are kept for two days (172,800,000 ms), with at most two file blocks.
    config.setFileKeepPeriod(2 * 24 * 60 * 60 * 1000L);
    config.setMaxFileBlockCount(2);
    final FtLoggerImpl logger = new FtLoggerImpl(config);

    MyLog.init(logger, processName, context);

    MyLog.setEnableDebugLog(true);
    MyLog.setEnableErrorLog(true);
    MyLog.setEnableWarnLog(true);
    // Server info supplied by the app takes priority; otherwise it is built from the env value.
    mLinkServerInfo = IMClientAppInfo.getLinkDefaultServerInfo() == null ? buildDefaultServerInfo(IMClientAppInfo.getEnv()) : IMClientAppInfo.getLinkDefaultServerInfo();

    // processName goes through emptyIfNull, so a null from SystemUtil becomes an empty string
    // rather than reaching the config.
    KwaiLinkGlobal.init(buildLinkGlobalConfig(context, TextUtils.emptyIfNull(processName), longHeartBeat, IMClientAppInfo.isEnableCrashTracing(),
            IMClientAppInfo.getServerIpLimitCount(), IMClientAppInfo.isEnablePreloadResourceClear(), IMClientAppInfo.getBindServiceFlag()),
            mClientAppInfo, new IMZtCommonInfo(), mLinkServerInfo, logConfig, new RuntimeConfig(IMClientAppInfo.isEnablePowerSave()));



    LogReportConfigManager.getInstance().setLinkLogReportInfo(new LinkLogReportInfo("test_did", UploadSpeedLimit.LIMIT_NORMAL_S));

    GlobalData.initialize(context);

    // Everything above has run by this point, so isInited() returning true means the link globals
    // and GlobalData are ready.
    sInited = true;


    // Any exception from the version lookup is swallowed, so a logging failure cannot undo an init
    // that has already completed.
    try {
        MyLog.v(TAG + " init end sdk version:3020503,"
                + "link version:" + KwaiLinkGlobal.getKwaiLinkVersion());
    } catch (Exception e) {
    }
}

@UiThread
public void init(@NonNull Context context, @NonNull IMClientAppInfo IMClientAppInfo, boolean isTestEnv, boolean longHeartBeat) {
    // A test env maps to Enviroment.TEST (11); otherwise it maps to ONLINE (0). The chosen value
    // is written into the app info before the main init reads it.
    IMClientAppInfo.setEnv(isTestEnv ? 11 : 0);
    init(context, IMClientAppInfo, longHeartBeat);
}

/**
 * Attaches the three link listeners to the client. It is called on every service connect and after
 * every service death, so a new service binding gets them again.
 */
private void setLinkListeners() {
    getKwaiLinkClient().setPacketReceiveListener(mPacketReceiveListener);
    getKwaiLinkClient().setLinkEventListener(mLinkEventListener);
    getKwaiLinkClient().setPushNotifierListener(mPushNotifiterListener);
}

/**
 * True only when both the app id and the user id match the current ones. TextUtils.equals compares
 * the strings, so two equal user ids in different objects still match.
 */
public boolean isMe(int appId, String uid) {
    return getClientAppInfo().getAppId() == appId && TextUtils.equals(getClientUserInfo().getUserId(), uid);
}

public static boolean isInited() {
    return sInited;
}

/**
 * Stores credentials and marks the user logged in at once on the calling thread. The link itself
 * starts on a worker thread, so sends made right after login may go out before it connects. The
 * listener replaces any earlier one.
 */
@UiThread
public void login(@NonNull String uid, @NonNull String serviceToken, String sSecurity, boolean hasLogined, SendAvailableStateChangeListener listener) {
    //设置
    getClientUserInfo().setLogined(true);
    getClientUserInfo().setUserId(uid);
    getClientUserInfo().setServiceToken(serviceToken);
    getClientUserInfo().setSSecurity(sSecurity);
    setSendAvailableStateChangeListener(listener);
    Log.d(TAG, "login set info finish.");
    MyLog.e("KwaiSignalManageruid = " + uid);
    Async.submit(new Runnable() {
        @Override
        public void run() {
            initLink();
            MyLog.w(TAG, " setUserId :" + getClientUserInfo().getUserId() + " appForeground :" + mAppForegroundStatus);
        }
    });
}

/**
 * Starts the link only when the user id, service token and security value are all non-empty.
 * Otherwise it does nothing, and nothing reports the failure.
 */
private void initLink() {
    if (!TextUtils.isEmpty(getClientUserInfo().getUserId()) && !TextUtils.isEmpty(getClientUserInfo().getServiceToken()) && !TextUtils.isEmpty(getClientUserInfo().getSSecurity())) {
        MyLog.e("KwaiSignalManageruid = " + getClientUserInfo().getUserId());
        getKwaiLinkClient().init(getClientUserInfo().getUserId(), getClientUserInfo().getServiceToken(), getClientUserInfo().getSSecurity());
    }
}

public Context getApplication() {
    return mApplication;
}

@NonNull
public IMClientAppInfo getClientAppInfo() {
    // Until init has run, each call returns a new empty IMClientAppInfo, not shared state.
    return mClientAppInfo == null ? new IMClientAppInfo() : mClientAppInfo;
}

@NonNull
public ClientUserInfo getClientUserInfo() {
    // Until init has run, each call returns a new ClientUserInfo, so values set on it are not
    // kept.
    return mClientUserInfo == null ? new ClientUserInfo() : mClientUserInfo;
}

public long getInstanceId() {
    return ConfigManager.getInstanceId();
}

public KwaiLinkDefaultServerInfo getLinkServerInfo() {
    return mLinkServerInfo;
}

/**
 * Creates the client lazily, once, under the instance lock. It relies on GlobalData having been
 * initialised by init.
 */
public synchronized KwaiLinkClient getKwaiLinkClient() {
    if (mKwaiLinkClient == null) {
        mKwaiLinkClient = new KwaiLinkClient(GlobalData.app(), mServiceConnectedListener, mServiceDiedListener);
        KwaiLinkClient.setInstance(mKwaiLinkClient);
        KwaiLinkClient.setEnableDebugLog(true);
        KwaiLinkClient.setEnableWarnLog(true);
        KwaiLinkClient.setEnableErrorLog(true);
        KwaiLinkClient.setServiceCreatedListener(mServiceCreatedListener);
        // The IPC fallback listeners are the same objects used for the direct listeners, so events
        // go through one path either way.
        KwaiLinkClient.setIPCFallbackLinkEventListener(mLinkEventListener);
        KwaiLinkClient.setIPCFallbackPacketReceiveListener(mPacketReceiveListener);
        KwaiLinkClient.setIPCFallbackPushNotifierListener(mPushNotifiterListener);
    }

    return mKwaiLinkClient;
}

public int getKwaiLinkCurrentConnectState() {
    return mKwaiLinkCurrentConnectState;
}

/**
 * Signal listeners are held by the dispatcher for the null sub-business key, not by this manager.
 */
public void registerSignalListener(@NonNull KwaiSignalListener listener, String... cmdArgs) {
    KwaiSignalDispatcher.get(null).registerSignalListener(listener, cmdArgs);
}

@Deprecated
public void registerNoticeListener(@NonNull KwaiNoticeListener listener, String... noticeCmd) {
    if (listener != null) {
        synchronized (mNoticeListeners) {
            Set<String> cmd = mNoticeListeners.get(listener);
            if (cmd == null) {
                // A new entry starts with an empty set of capacity 2. Registering the same
                // listener again adds its commands to that set, and a repeated command is stored
                // only once.
                cmd = new HashSet<>(INIT_CAPACITY_NUM);
                mNoticeListeners.put(listener, cmd);
            }
            cmd.addAll(Arrays.asList(noticeCmd));
        }
    }
}

public void unRegisterSignalListener(KwaiSignalListener listener) {
    KwaiSignalDispatcher.get(null).unregisterSignalListener(listener);
}

@Deprecated
public void unregisterNoticeListener(@NonNull KwaiNoticeListener listener) {
    if (listener != null) {
        synchronized (mNoticeListeners) {
            mNoticeListeners.remove(listener);
        }
    }
}

public void unregisterSignalListener(KwaiSignalListener listener) {
    KwaiSignalDispatcher.get(null).unregisterSignalListener(listener);
}

/**
 * Completes within about 2 seconds on every path. The callback gets false if the user was not
 * logged in, true once the link confirms logoff, and false on timeout or error.
 */
@SuppressLint("CheckResult")
@WorkerThread
public void logoff(Consumer<Boolean> callback) {
    //带2秒超时，如果返回超时的话回调false
    Observable.create(emitter -> {
        // The last send-available record is cleared, so the first state reported after the next
        // login is always forwarded.
        mDefaultSendStateChangeListener.setSendAvailableLastRecord(null);
        // Reads the field directly rather than through getClientUserInfo(), so a manager that was
        // never initialised reports false at once.
        if (mClientUserInfo == null || !mClientUserInfo.isLogin()) {
            if (!emitter.isDisposed()) {
                emitter.onNext(false);
                emitter.onComplete();
            }
            return;
        }

        // The local user is marked logged off before the link is asked to log off. From here on,
        // incoming packets are dropped and the link's ignore-due-to-logoff event does not
        // re-initialise it.
        getClientUserInfo().logoff();
        getKwaiLinkClient().logoff(() -> {
            if (!emitter.isDisposed()) {
                emitter.onNext(true);
                emitter.onComplete();
            }
        });
    }).timeout(MAX_LOGOFF_TIME_OUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(result -> {
                if (callback != null) {
                    // The emitted value is an Object, so it is turned into text and parsed; true
                    // gives true, and any other value gives false.
                    callback.accept(Boolean.parseBoolean(result + ""));
                }
            }, throwable -> {
                // The timeout arrives here as an error, so the caller sees false even if the link
                // confirms logoff later.
                if (callback != null) {
                    callback.accept(false);
                }
            });
}

public void sendAsync(String command, byte[] data, SendPacketListener sendPacketListener) {
    sendAsync(buildPacketData(command, data), sendPacketListener);
}

public void sendAsync(PacketData packet, int timeout, int timesLimit, SendPacketListener sendPacketListener, boolean retryInMaxConnectMode) {
    // Wrap the listener so a null caller listener is never called. timesLimit is a count, not the
    // cache time-out the client takes there: 0 gives the client's default time-out.
    getKwaiLinkClient().sendAsync(packet, timeout, 0, new SendPacketListener() {
        @Override
        public void onResponse(PacketData response) {
            if (sendPacketListener != null) {
                sendPacketListener.onResponse(response);
            }
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            if (sendPacketListener != null) {
                sendPacketListener.onFailed(errorCode, errorMsg);
            }
        }
    }, retryInMaxConnectMode);
}

/**
 * Always uses a 10-second timeout and retry in max-connect mode; the timesLimit argument is not
 * passed on.
 */
public void sendAsync(PacketData packet, int timesLimit, @Nullable SendPacketListener sendPacketListener) {
    getKwaiLinkClient().sendAsync(packet, 10 * 1000, 0, sendPacketListener, true);
}

/**
 * Internal shorthand: a 10-second timeout, no retry in max-connect mode, and a wrapped listener
 * that may be null.
 */
private void sendAsync(PacketData packet, SendPacketListener sendPacketListener) {
    sendAsync(packet, 10 * 1000, 0, sendPacketListener, false);
}

/**
 * Fire-and-forget: a packet built from command and data, with a 10-second timeout and no listener.
 */
public void sendAsync(String command, byte[] data, boolean retryInMaxConnectMode) {
    getKwaiLinkClient().sendAsync(buildPacketData(command, data), 10 * 1000, retryInMaxConnectMode);
}

private void sendAsync(PacketData packet, boolean retryInMaxConnectMode) {
    getKwaiLinkClient().sendAsync(packet, 10 * 1000, retryInMaxConnectMode);
}

/**
 * Blocks the caller until the link returns a response or the timeout passes, so it must not run on
 * the UI thread.
 */
@WorkerThread
public PacketData sendSync(String command, byte[] data, int timeoutMs) {
    return sendSync(buildPacketData(command, data), timeoutMs);
}

@WorkerThread
private PacketData sendSync(PacketData data, int timeoutMs) {
    return getKwaiLinkClient().sendSync(data, timeoutMs);
}

@WorkerThread
public PacketData sendSync(String command, byte[] data) {
    return sendSync(command, data, 10 * 1000);
}

/**
 * Replaces the listener that receives state changes; null stops forwarding without affecting
 * de-duplication.
 */
public void setSendAvailableStateChangeListener(SendAvailableStateChangeListener listener) {
    mSendStateChangeListener = listener;
}

/**
 * 设置业务接收推送的listener
 */
public void setPushPacketListener(PacketReceiveListener listener) {
    KwaiSignalDispatcher.get(null).setPushPacketListener(listener);
}

/**
 * Receives service-token, invalid-token and relogin events from the link. With null, those events
 * are dropped.
 */
public void setKwaiLinkEventListener(KwaiLinkEventListener listener) {
    mEventListener = listener;
}

/**
 * The field is set at once, but the link is told on a worker thread, and the task reads the field
 * when it runs. After fast toggles, the link gets the latest value.
 */
public void setAppForegroundStatus(boolean status) {
    mAppForegroundStatus = status;
    Async.submit(() -> {
        boolean backForegroundStatus = !mAppForegroundStatus;
        getKwaiLinkClient().setBackground(backForegroundStatus);
    });
}

/**
 * Stricter than the state used for notifications: the link must be connected and the user must
 * hold a session key.
 */
public boolean isSendAvailableState() {
    boolean linkConnect = KwaiLinkClient.isKwaiLinkConnected(mKwaiLinkCurrentConnectState);
    boolean haveSessionKey = getClientUserInfo().getHasSessionKey();
    return linkConnect && haveSessionKey;
}

}
