/*
 * Client-side front for a remote link service (IService), reached through one static
 * KwaiLinkServiceConnector that every instance shares. Most instance methods follow the same path:
 * fetch the current remote service, forward the call, and if the service is null or a
 * RemoteException occurs, log (when that log level is enabled) and return a fixed default.
 * sendSync turns the callback-based sendAsync into a blocking call by completing a
 * PacketDataSendTask and waiting on it with a timeout. Listener setters add to per-instance
 * callback wrappers and register those wrappers with the service. Static sets hold fallback
 * listeners that are added on the main thread.
 */
package com.kwai.chat.kwailink.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.ILogoffCallback;
import com.kwai.chat.kwailink.IService;
import com.kwai.chat.kwailink.base.KwaiLinkException;
import com.kwai.chat.kwailink.client.internal.ClientLinkEventCallback;
import com.kwai.chat.kwailink.client.internal.ClientPacketCallback;
import com.kwai.chat.kwailink.client.internal.ClientPushNotifierCallback;
import com.kwai.chat.kwailink.client.internal.ClientSendPacketCallback;
import com.kwai.chat.kwailink.client.internal.KwaiLinkServiceConnector;
import com.kwai.chat.kwailink.config.KwaiLinkDefaultServerInfo;
import com.kwai.chat.kwailink.data.ClientAppInfo;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.LinkMyLogLevelControl;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A KwaiLinkClient must be constructed before any instance method runs, because every method reads
 * the static connector that the constructor assigns.
 */
public class KwaiLinkClient {
    private static final String TAG = "KLClient";
    /**
     * Shared by all instances and replaced by each constructor call, so every client talks through
     * the connector created most recently.
     */
    private static KwaiLinkServiceConnector sServiceConnector;
    private static ServiceCreatedListener sServiceCreatedListener;
    /**
     * Each instance keeps its own wrapper, and listeners accumulate in it across
     * setLinkEventListener calls. The same object is handed to the service each time.
     */
    private ClientLinkEventCallback mClientLinkEventCallback = new ClientLinkEventCallback(null);
    /**
     * Per-instance wrapper that collects packet listeners and is re-registered with the service on
     * each setPacketReceiveListener call.
     */
    private ClientPacketCallback mClientPacketCallback = new ClientPacketCallback(null);
    /**
     * Per-instance wrapper that collects push listeners and is re-registered with the service on
     * each setPushNotifierListener call.
     */
    private ClientPushNotifierCallback mClientPushNotifierCallback = new ClientPushNotifierCallback(null);
    /**
     * Because these are HashSets, adding a listener that is already present (by equals) has no
     * effect. They are written under their own monitor on the main thread.
     */
    private static final HashSet<PacketReceiveListener> IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET = new HashSet<>();
    private static final HashSet<PushNotifierListener> IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET = new HashSet<>();
    private static final HashSet<LinkEventListener> IPC_FALLBACK_LINK_EVENT_LISTENER_SET = new HashSet<>();

    public KwaiLinkClient(Context context,
                          KwaiLinkServiceConnectedListener connectedListener,
                          KwaiLinkServiceDiedListener diedListener) {
        // Assigns the static field, not an instance field, so building a second client redirects
        // the calls of earlier instances too.
        sServiceConnector = new KwaiLinkServiceConnector(context, connectedListener, diedListener);
    }

    @Deprecated
    private static KwaiLinkClient sInstance;

    @Deprecated
    public static void setInstance(KwaiLinkClient sInstance) {
        KwaiLinkClient.sInstance = sInstance;
    }

    public static void setServiceCreatedListener(ServiceCreatedListener sServiceCreatedListener) {
        KwaiLinkClient.sServiceCreatedListener = sServiceCreatedListener;
    }

    public static ServiceCreatedListener getServiceCreatedListener() {
        return KwaiLinkClient.sServiceCreatedListener;
    }

    /**
     * State codes used by getKwaiLinkConnectState: 0 disconnected, 1 connecting, 2 connected.
     * Because that getter returns 0 when the service is missing, an unreachable service reads as
     * disconnected here.
     */
    public static boolean isKwaiLinkDisconnected(int state) {
        return state == 0;
    }

    public static boolean isKwaiLinkConnecting(int state) {
        return state == 1;
    }

    public static boolean isKwaiLinkConnected(int state) {
        return state == 2;
    }

    /**
     * Returns the live set, not a copy. Code that iterates it should synchronize on the set, since
     * the adders below lock on it.
     */
    public static HashSet<PacketReceiveListener> getIPCFallbackPacketReceiveListenerSet() {
        return IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET;
    }

    public static HashSet<PushNotifierListener> getIPCFallbackPushNotifierListenerSet() {
        return IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET;
    }

    public static HashSet<LinkEventListener> getIPCFallbackLinkEventListenerSet() {
        return IPC_FALLBACK_LINK_EVENT_LISTENER_SET;
    }

    /**
     * 用于设置日志等级
     */
    public static void setEnableDebugLog(boolean enable) {
        LinkMyLogLevelControl.setEnableDebugLog(enable);
    }

    /**
     * 用于设置日志等级
     */
    public static void setEnableErrorLog(boolean enable) {
        LinkMyLogLevelControl.setEnableErrorLog(enable);
    }

    /**
     * 用于设置日志等级
     */
    public static void setEnableWarnLog(boolean enable) {
        LinkMyLogLevelControl.setEnableWarnLog(enable);
    }

    /**
     * 设置IPC兜底回调，在UI线程中加入集合
     */
    public static void setIPCFallbackLinkEventListener(final LinkEventListener listener) {
        // A null listener is ignored. Called off the main thread, the add is only posted, so the
        // set does not contain the listener until the main looper runs the runnable.
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Locks the set because the getters expose it to any thread, while the add
                    // happens on the main thread.
                    synchronized (IPC_FALLBACK_LINK_EVENT_LISTENER_SET) {
                        IPC_FALLBACK_LINK_EVENT_LISTENER_SET.add(listener);
                    }
                }
            });
        }
    }

    /**
     * 设置IPC兜底回调，在UI线程中加入集合
     */
    public static void setIPCFallbackPacketReceiveListener(final PacketReceiveListener listener) {
        // Same deferral as the link-event variant: null is ignored, and the listener lands in the
        // set only when the main thread runs the runnable.
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET) {
                        IPC_FALLBACK_PACKET_RECEIVE_LISTENER_SET.add(listener);
                    }
                }
            });
        }
    }

    /**
     * 设置IPC兜底回调，在UI线程中加入集合
     */
    public static void setIPCFallbackPushNotifierListener(final PushNotifierListener listener) {
        // Same deferral as the link-event variant: null is ignored, and the listener lands in the
        // set only when the main thread runs the runnable.
        if (listener != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    synchronized (IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET) {
                        IPC_FALLBACK_PUSH_NOTIFIER_LISTENER_SET.add(listener);
                    }
                }
            });
        }
    }

    static KwaiLinkServiceConnector getServiceConnector() {
        return sServiceConnector;
    }

    /**
     * 在UI线程中执行，当前已在主线程则直接执行
     */
    public static void runOnUiThread(Runnable r) {
        // A thread without a looper gets null from myLooper, so the comparison fails and the
        // runnable is posted rather than run inline.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            UI_HANDLER.post(r);
        }
    }

    /**
     * Bound to the main looper, so post queues the runnable to run later on the main thread, after
     * whatever is already queued there.
     */
    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 输出Link内部状态信息
     */
    public void dumpLinkHeap(String info) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "dumpLinkHeap");
        }
        try {
            // The remote service is fetched again on every call because it can be null before the
            // connection is made or after the service dies. The methods below repeat this same
            // fetch, forward and swallow pattern.
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                service.dumpLinkHeap(info);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "dumpLinkHeap but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when dumpLinkHeap " + e.getMessage());
            }
        }
    }

    /**
     * 重连
     */
    public void forceReconnet() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "forceReconnet");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                service.forceReconnet();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "forceReconnet but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when forceReconnet " + e.getMessage());
            }
        }
    }

    /**
     * 获取app id
     */
    public int getAppId() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getAppId");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The fallback 0 cannot be told apart from a real app id of 0.
                return service.getAppId();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getAppId but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getAppId " + e.getMessage());
            }
        }
        // Reached when the service is null or the call threw RemoteException.
        return 0;
    }

    /**
     * 获取instance id
     */
    public long getInstanceId() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getInstanceId");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.getInstanceId();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getInstanceId but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getInstanceId " + e.getMessage());
            }
        }
        // Reached on a null service or a RemoteException, so 0 here cannot be told apart from a
        // real id of 0.
        return 0;
    }

    /**
     * 链路连接状态
     */
    public int getKwaiLinkConnectState() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getKwaiLinkConnectState");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The value is meant for the static isKwaiLink* helpers (0, 1 or 2).
                return service.getKwaiLinkConnectState();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getKwaiLinkConnectState but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getKwaiLinkConnectState " + e.getMessage());
            }
        }
        // Failure returns 0, which isKwaiLinkDisconnected treats as disconnected.
        return 0;
    }

    /**
     * 获取最后一次链路的错误信息
     */
    public String getLastConnectMessage() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getLastConnectMessage");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.getLastConnectMessage();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getLastConnectMessage but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getLastConnectMessage " + e.getMessage());
            }
        }
        // Failure yields an empty string, whereas getMasterSessionServerAddress yields null, so
        // callers need different checks for each.
        return "";
    }

    /**
     * 获取最后一次链路的链接状态
     */
    public int getLastConnectState() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getLastConnectState");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.getLastConnectState();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getLastConnectState but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getLastConnectState " + e.getMessage());
            }
        }
        // Failure returns -1, which lies outside the 0 to 2 range used for the current connect
        // state, so callers can tell it apart.
        return -1;
    }

    /**
     * 获取当前已连接的接入服务器地址
     */
    public String getMasterSessionServerAddress() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getMasterSessionServerAddress");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.getMasterSessionServerAddress();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getMasterSessionServerAddress but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getMasterSessionServerAddress " + e.getMessage());
            }
        }
        // Callers must handle null here: it means no service or a failed call.
        return null;
    }

    /**
     * 获取对时后的ntp时间，与服务器同步
     */
    public long getNtpSynchronizedTime() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "getNtpSynchronizedTime");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.getNtpSynchronizedTime();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "getNtpSynchronizedTime but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when getNtpSynchronizedTime " + e.getMessage());
            }
        }
        // Without the service, this returns the device's own wall clock, which is not synchronized
        // with the server.
        return System.currentTimeMillis();
    }

    /**
     * 是否获取到service token 和 sessionKey
     */
    public boolean hasServiceTokeAndSessionKey() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "hasServiceTokeAndSessionKey");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                return service.hasServiceTokeAndSessionKey();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "hasServiceTokeAndSessionKey but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when hasServiceTokeAndSessionKey " + e.getMessage());
            }
        }
        // Failure reads the same as "no token and session key".
        return false;
    }

    public boolean init(String uid, String serviceToken, String security) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "init");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                service.init(uid, serviceToken, security);
                // True only means the call reached the service without a RemoteException. It does
                // not mean the credentials were accepted.
                return true;
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "init but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when init " + e.getMessage());
            }
        }
        return false;
    }

    /**
     * 注销，完成后回调传入的Runnable
     */
    public void logoff(final Runnable runnable) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "logoff");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The runnable runs only when the service reports completion. If the service is
                // null or the call throws, the runnable is never invoked.
                service.logoff(new ILogoffCallback.Stub() {
                    @Override
                    public void onComplete() {
                        if (runnable != null) {
                            try {
                                // Exceptions from the caller's runnable are caught and logged, so
                                // they do not escape from the onComplete callback.
                                runnable.run();
                            } catch (Exception e) {
                                MyLog.e(TAG, e.toString());
                            }
                        }
                    }
                });
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "logoff but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when logoff " + e.getMessage());
            }
        }
    }

    /**
     * 重置Link内核
     */
    public void resetKwaiLink() {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "resetKwaiLink");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // Like the other void forwarders, a missing service makes this a no-op that only
                // logs.
                service.resetKwaiLink();
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "resetKwaiLink but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when resetKwaiLink " + e.getMessage());
            }
        }
    }

    /**
     * 异步发送
     */
    public void sendAsync(PacketData packet, int scheduleTime, int cachedScheduleTime, SendPacketListener listener, boolean cached) {
        // A null packet is rejected before the service is checked. This is the only failure here
        // that reaches the caller, since the rest are only logged.
        if (packet == null) {
            throw new IllegalArgumentException("Ary you kidding me ? packet is null");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // Non-positive cache times fall back to 4000, so 0 or -5 both become 4000. Any
                // positive value, such as 1500, passes through unchanged.
                if (cachedScheduleTime <= 0) {
                    cachedScheduleTime = 4000;
                }
                // A null listener sends no callback at all. Otherwise the listener is wrapped so
                // the service can report the response or the failure.
                service.send(packet, scheduleTime, cachedScheduleTime, listener == null ? null : new ClientSendPacketCallback(listener), cached);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "sendAsync but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when sendAsync " + e.getMessage());
            }
        }
    }

    public void sendAsync(PacketData packet, int scheduleTime, boolean cached) {
        // Uses the default cache time of 4000 and sends no listener, so the caller learns nothing
        // about the outcome.
        sendAsync(packet, scheduleTime, 4000, null, cached);
    }

    public void sendAsync(PacketData packet, boolean cached) {
        // Both times take defaults (scheduleTime 0, cache time 4000), and no listener is attached.
        sendAsync(packet, 0, 4000, null, cached);
    }

    /**
     * 同步发送，默认cached为true
     */
    public PacketData sendSync(PacketData packet, int timeout) {
        // Uses the default cache time of 4000 and always caches.
        return sendSync(packet, timeout, 4000, true);
    }

    public PacketData sendSync(PacketData packet, int timeout, int cachedScheduleTime) {
        // Always caches. A non-positive cachedScheduleTime is later raised to 4000 by sendAsync.
        return sendSync(packet, timeout, cachedScheduleTime, true);
    }

    /**
     * 同步发送
     */
    public PacketData sendSync(final PacketData packet, final int timeoutInMillis, final int cachedTimeoutInMillis, final boolean cached) {
        // Unlike sendAsync, this also rejects a packet whose command is null or empty, because the
        // command is needed for the timeout log and the send.
        if (packet == null) {
            throw new IllegalArgumentException(" packet is null");
        }
        if (TextUtils.isEmpty(packet.getCommand())) {
            throw new IllegalArgumentException("Packet's command is null");
        }

        // doSendWork passes timeoutInMillis to sendAsync as its scheduleTime. The listener
        // finishes the task with set on a response, or with setException holding a
        // KwaiLinkException built from type and reason.
        PacketDataSendTask task = new PacketDataSendTask() {
            @Override
            public void doSendWork() {
                KwaiLinkClient.this.sendAsync(packet, timeoutInMillis, cachedTimeoutInMillis, new SendPacketListener() {
                    @Override
                    public void onFailed(int type, String reason) {
                        // A response or failure can arrive after the wait below has timed out or
                        // been cancelled. Returning early keeps the task from being completed a
                        // second time.
                        if (isCancelled() || isDone()) {//必须判断是否已经 cancel 或者 done
                            return;
                        }
                        setException(new KwaiLinkException(type, reason));
                    }

                    @Override
                    public void onResponse(PacketData response) {
                        if (isCancelled() || isDone()) {//必须判断是否已经 cancel 或者 done
                            return;
                        }
                        set(response);
                    }
                }, cached);
            }
        }.start();

        boolean exceptionHappened = false;
        String exceptionMessage = null;
        try {
            // Waits at most timeoutInMillis, the same value given to the service as scheduleTime.
            // For example, 5000 gives both the service and this wait a 5000 ms limit.
            return task.getResult(timeoutInMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            exceptionHappened = true;
            exceptionMessage = "task InterruptedException " + e.getMessage();
        } catch (ExecutionException e) {
            exceptionHappened = true;
            Throwable cause = e.getCause();
            // A KwaiLinkException cause came from onFailed, so its message is logged without a
            // prefix. Any other cause gets the "task ExecutionException" prefix.
            if (cause != null && cause instanceof KwaiLinkException) {
                exceptionMessage = e.getMessage();

            } else {
                exceptionMessage = "task ExecutionException " + e.getMessage();
            }
        } catch (CancellationException e) {
            exceptionHappened = true;
            exceptionMessage = "task CancellationException " + e.getMessage();
        } catch (TimeoutException e) {
            // Only the timeout path asks the service to drop the pending packet. The log
            // identifies it by sequence number and command.
            exceptionHappened = true;
            exceptionMessage = "task TimeoutException, seq=" + packet.getSeqNo() + ", cmd=" + packet.getCommand();
            cancelSend(packet);
        }

        if (exceptionHappened && LinkMyLogLevelControl.enableErrorLog()) {
            MyLog.e(TAG, exceptionMessage);
        }
        // Every failure path ends here, so null from sendSync covers timeout, interruption,
        // cancellation and server-side failure alike.
        return null;
    }

    /**
     * Best-effort: a null service or a RemoteException is ignored silently, with no log.
     */
    private void cancelSend(PacketData packet) {
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                service.cancelSend(packet);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * 设置Link 前后台
     */
    public void setBackground(boolean background) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setBackground");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The flag is forwarded as-is; whether it means background or foreground is
                // decided by the service.
                service.setBackground(background);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setBackground but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setBackground " + e.getMessage());
            }
        }
    }

    /**
     * 是否开启假连接检查
     */
    public void setCheckFakeConnection(boolean enable, int value) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCheckFakeConnection");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // Both the enable flag and the value are passed straight through; their meaning is
                // decided on the service side.
                service.setCheckFakeConnection(enable, value);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setCheckFakeConnection but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCheckFakeConnection " + e.getMessage());
            }
        }
    }

    /**
     * 用于启动传递给服务端的clientInfo的字段
     */
    public void setClientAppInfo(ClientAppInfo appInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setClientAppInfo");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // Forwarded unchecked, including a null appInfo.
                service.setClientAppInfo(appInfo);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setClientAppInfo but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setClientAppInfo " + e.getMessage());
            }
        }
    }

    /**
     * 设置link日志采样比例
     */
    public void setCommandSampleRatio(float ratio) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCommandSampleRatio ratio=" + ratio);
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The log lines in this method use the name setLogSampleRatio, so search for that
                // name when tracing it in logs.
                service.setCommandSampleRatio(ratio);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setLogSampleRatio but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setLogSampleRatio " + e.getMessage());
            }
        }
    }

    /**
     * 设置国别码
     */
    public void setCountryCode(String countryCode, KwaiLinkDefaultServerInfo defaultInfo) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setCountryCode");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // Both arguments are forwarded unchecked.
                service.setCountryCode(countryCode, defaultInfo);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setCountryCode but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setCountryCode " + e.getMessage());
            }
        }
    }

    /**
     * 设置回调
     */
    public void setLinkEventListener(LinkEventListener listener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setLinkEventListener");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The listener is added only when the service is present. With no service it is
                // dropped, not kept for later. The same wrapper is then registered again, so
                // earlier listeners stay attached.
                mClientLinkEventCallback.addListener(listener);
                service.setLinkEventCallBack(mClientLinkEventCallback);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setLinkEventListener but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setLinkEventListener " + e.getMessage());
            }
        }
    }

    /**
     * 设置长连接流量消耗统计采样比例
     */
    public void setNetworkFlowCostSampleRate(float ratio) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setNetworkFlowCostSampleRate ratio=" + ratio);
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The ratio is forwarded without range checks.
                service.setNetworkFlowCostSampleRate(ratio);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setNetworkFlowCostSampleRate but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setNetworkFlowCostSampleRate " + e.getMessage());
            }
        }
    }

    /**
     * 设置回调
     */
    public void setPacketReceiveListener(PacketReceiveListener listener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPacketReceiveListener");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // As with link events, the listener is kept only when the service exists, and the
                // shared wrapper is registered again each time.
                mClientPacketCallback.addListener(listener);
                service.setPacketReceiveCallBack(mClientPacketCallback);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setPacketReceiveListener but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPacketReceiveListener " + e.getMessage());
            }
        }
    }

    /**
     * 设置回调
     */
    public void setPushNotifierListener(PushNotifierListener listener) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushNotifierListener");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // As with link events, the listener is kept only when the service exists, and the
                // shared wrapper is registered again each time.
                mClientPushNotifierCallback.addListener(listener);
                service.setPushNotifierCallBack(mClientPushNotifierCallback);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setPushNotifierListener but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + e.getMessage());
            }
        } catch (Exception e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushNotifierListener " + e.getMessage());
            }
        }
    }

    /**
     * 设置pushToken列表
     */
    public void setPushTokenInfoList(List<PushTokenInfo> tokenInfoList) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setPushTokenInfoList");
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The list is passed through as given, with no null or empty check.
                service.setPushTokenList(tokenInfoList);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setPushTokenInfoList but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setPushTokenInfoList " + e.getMessage());
            }
        }
    }

    /**
     * 设置域名IP限制数
     */
    public void setRunHorseServerIpLimitCount(int countLimit) {
        if (LinkMyLogLevelControl.enableDebugLog()) {
            MyLog.d(TAG, "setRunHorseServerIpLimitCount count=" + countLimit);
        }
        try {
            IService service = sServiceConnector.getRemoteService();
            if (service != null) {
                // The count is forwarded without validation. A zero or negative value is left for
                // the service to interpret.
                service.setRunHorseServerIpLimitCount(countLimit);
            } else if (LinkMyLogLevelControl.enableDebugLog()) {
                MyLog.d(TAG, "setRunHorseServerIpLimitCount but remote service = null");
            }
        } catch (RemoteException e) {
            if (LinkMyLogLevelControl.enableErrorLog()) {
                MyLog.e(TAG, "error when setRunHorseServerIpLimitCount " + e.getMessage());
            }
        }
    }
}
