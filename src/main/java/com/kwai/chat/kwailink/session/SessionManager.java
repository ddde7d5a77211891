/*
 * Keeps one long-lived connection to the link server and drives it with a small state machine
 * whose states accept or ignore each incoming action. Public entry points and session callbacks do
 * not switch state themselves: they post runnables or messages to mHandler. Handler-side code then
 * reads mCurrentState at run time, calls the matching ...ActionImpl, and switches state through
 * onlySetState, which runs the new state's autoAct. An open starts several trying sessions at
 * once; the first to succeed becomes the master session, the rest are abandoned, and registration
 * follows. Requests held in mSendQueue are flushed once registered, while retries, a 2-second
 * timeout timer, wake locks, network broadcasts and runtime changes feed back into the same
 * actions.
 */
package com.kwai.chat.kwailink.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.kwailink.account.KwaiLinkAccount;
import com.kwai.chat.kwailink.account.KwaiLinkAccountManager;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.base.RuntimeManager;
import com.kwai.chat.kwailink.config.ConfigManager;
import com.kwai.chat.kwailink.config.KwaiLinkIpInfoManager;
import com.kwai.chat.kwailink.constants.KwaiLinkCode;
import com.kwai.chat.kwailink.data.PacketData;
import com.kwai.chat.kwailink.data.PushTokenInfo;
import com.kwai.chat.kwailink.debug.KwaiLinkLog;
import com.kwai.chat.kwailink.dns.DomainManager;
import com.kwai.chat.kwailink.monitor.MonitorAgent;
import com.kwai.chat.kwailink.os.Device;
import com.kwai.chat.kwailink.os.network.NetworkDash;
import com.kwai.chat.kwailink.service.KwaiLinkAlarm;
import com.kwai.chat.kwailink.service.KwaiLinkServiceBinder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * SessionManager 允许Action的加入；
 * 若当前状态不允许该Action，该Action会被忽略；
 * 若当前状态允许该Action，则执行该Action，并尝试切换到合适的状态；
 * 若成功切换到新状态，则自动执行该状态下对应的Auto Action。
 * 可以理解为一个简化的状态机。
 */

public class SessionManager extends CustomHandlerThread implements KwaiLinkAlarm.KwaiLinkAlarmListener {
    private static final String TAG = "SM";

    // 基本尝试open的次数
    private static final int BASE_OPEN_SESSION_TRY_TIMES = 15;
    private static final int CHECK_WAKE_LOCK_TIMEOUT = 2 * 1000; // 2 seconds
    private static final int CHECK_SESSION_INTERVAL = 2 * 1000; // 2 seconds

    /**
     * Status code passed to setLinkStatisticsStatus when an open round ends without a master; it
     * is also the error value reported to MonitorAgent in that case.
     */
    public static final int LINK_STATISTICS_STATUS_OPEN_FAIL = 2;

    /**
     * Builds an Endpoint from its three fields; it holds them as given and does not parse or check
     * them.
     */
    public static Endpoint createEndpoint(String protocol, String address, int port) {
        return new Endpoint(protocol, address, port);
    }

    /**
     * Inputs to the state machine; each State's act decides which of these it handles and logs the
     * rest as ignored.
     */
    enum Action {
        ACTION_OPEN,
        ACTION_FORCE_OPEN,
        ACTION_LOGIN,
        ACTION_LOGOFF,
        ACTION_CHECK_CONNECTION,
        ACTION_SEND_REQUEST, // 这个Action会缓存Request
        ACTION_REGISTER,
        ACTION_KEEP_ALIVE,
        ACTION_CHECK_FAKE_CONNECTION
    }

    /**
     * Message codes handled by processMessage. They let session callbacks and timers hand work to
     * mHandler, so state changes are made in the handler's order.
     */
    private static final int MSG_TYPE_SESSION_OPEN_RESULT = 1;
    private static final int MSG_TYPE_SESSION_REGISTER_RESULT = 2;
    private static final int MSG_TYPE_SESSION_DISCONNECT = 3;
    private static final int MSG_TYPE_CHECK_SESSION_TIMER = 4;
    private static final int MSG_TYPE_RELEASE_WAKE_LOCK = 5;
    private static final int MSG_TYPE_INVALID_SERVICE_TOKEN = 6;
    private static final int MSG_TYPE_RELOGIN = 7;
    private static final int MSG_TYPE_INVALID_PACKET = 8;

    private KwaiLinkServerManager mServerManager = null;
    private State mCurrentState = State.SM_NO_STATE;
    /**
     * elapsedRealtime of the last ignored-action notification in SM_LOGOFF; it limits that
     * callback to once per 120 seconds.
     */
    private long mLastNotifyIgnoreActionLogoffTime;
    /**
     * Number of scheduled reopen attempts since the last reset. openPeriodically and the network
     * receiver stop once it reaches getMaxOpenSessionTryTimes(); onAlarmArrived and a detected
     * network change reset it to 0.
     */
    private int mOpenSessionTryTimes = 0;
    private PowerManager.WakeLock mWakeLock = null;

    private static SessionManager sInstance;
    /**
     * Address of the connected master, set only in onlySetState and cleared whenever the state is
     * not a master state; volatile so getMasterSessionServerAddress can read it from other
     * threads.
     */
    private volatile Endpoint mServerAddress;
    private volatile Endpoint mLastConnectAddress;
    private volatile Pair<String, Integer> mLastConnectStatus;

    // 发送队列
    private final ConcurrentLinkedQueue<Request> mSendQueue = new ConcurrentLinkedQueue<Request>();
    // 尝试会话列表
    private final List<Session> mTryingSessionList = new ArrayList<Session>();
    // 放弃会话列表
    private final List<Session> mAbandonSessionList = new ArrayList<Session>();
    // 因为退到后台或死亡所中断的尝试会话列表
    private final List<Session> mInterruptedOpenSessionList = new ArrayList<Session>();

    // 主会话
    private Session mMasterSession;

    // 网络广播接收者
    private NetworkChangeReceiver mNetworkReveiver = null;

    /**
     * Pending statistics stage: -1 means nothing is pending, and
     * LINK_STATISTICS_STATUS_OPEN_SUCCESS means an open was reported and the register outcome is
     * still awaited.
     */
    private int mLinkStatisticsStatus = -1;
    /**
     * elapsedRealtime at which the current open round began; durations in logs and monitor events
     * are measured from here.
     */
    private long mSessionOpenStartTime = 0;

    private int mRunHorseServerIpLimitCount = 0;

    private SessionManager() {
        super(TAG);

        // init is posted rather than called directly, so it runs on the handler like all other
        // state work and before any action posted later.
        internalPostRunnable(new Runnable() {
            @Override
            public void run() {
                init();
            }
        }, -1);
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first callers cannot build
     * two handler threads.
     */
    public static synchronized SessionManager getInstance() {
        if (sInstance == null) {
            sInstance = new SessionManager();
        }
        return sInstance;
    }

    /**
     * Caps the number of reopen attempts according to the heartbeat interval. A longer heartbeat
     * allows more attempts: 25 min gives 45, 15 min gives 30, 5 min gives 20, and 4 min gives 15.
     */
    static int getMaxOpenSessionTryTimes() {
        if (ConfigManager.getHeartBeatIntervalInMillis() > 20 * 60 * 1000) {
            return BASE_OPEN_SESSION_TRY_TIMES * 3;
        } else if (ConfigManager.getHeartBeatIntervalInMillis() > 10 * 60 * 1000) {
            return BASE_OPEN_SESSION_TRY_TIMES * 2;
        } else if (ConfigManager.getHeartBeatIntervalInMillis() > 4.5 * 60 * 1000) {
            return 20;
        } else {
            return BASE_OPEN_SESSION_TRY_TIMES;
        }
    }

    /**
     * Base delay for late reopen attempts, scaled the same way: 25 min heartbeat gives 60 s, 15
     * min gives 45 s, 5 min gives 35 s, and anything up to 4.5 min gives 30 s.
     * getOpenSessionDelayIntervnal adds up to 10 s of random jitter.
     */
    static int getMaxTryDelayInterval() {
        if (ConfigManager.getHeartBeatIntervalInMillis() > 20 * 60 * 1000) {
            return 60 * 1000;
        } else if (ConfigManager.getHeartBeatIntervalInMillis() > 10 * 60 * 1000) {
            return 45 * 1000;
        } else if (ConfigManager.getHeartBeatIntervalInMillis() > 4.5 * 60 * 1000) {
            return 35 * 1000;
        } else {
            return 30 * 1000;
        }
    }

    /**
     * Collapses State into the coarse level reported to the binder: 0 for no connection or failed
     * open, 1 while trying or holding an unregistered master, and 2 once registered. SM_LOGOFF and
     * null fall through to 0.
     */
    private int getSessionManagerConnectedState(State state)
    {
        int ret = 0;
        if (state == null) {
            return ret;
        }
        switch (state) {
            case SM_NO_STATE:
            case SM_OPEN_FAIL:
                ret = 0;
                break;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                ret = 1;
                break;
            case SM_MASTER_SESSION_REGISTERED:
                ret = 2;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Handles one failed trying session: it closes the session, drops it from the trying list by
     * identity, then tops the list back up to one session per available port. For example, with 3
     * ports and 1 session left, up to 2 new profiles are opened; when no profile remains and the
     * list is empty, the round ends in SM_OPEN_FAIL.
     */
    private void getNextServerProfile(Session session, int failReason) {
        ServerProfile serverProfile = session.getServerProfile();
        KwaiLinkLog.i(TAG, "getNextServerProfile, "
                + "session failed, " + "failReason:" + failReason
                + ", sessionNumber:" + session.getSessionNumber()
                + ", serverProfile:" + (serverProfile != null ? session.getServerProfile() : "")
                + ", tryingSize:" + mTryingSessionList.size());

        /*
         * 关闭失败的Session，将其从尝试列表中删除，然后尝试连接其他的ip
         */
        session.close();
        Iterator<Session> itr = mTryingSessionList.iterator();
        while (itr.hasNext()) {
            if (session == itr.next()) {
                itr.remove();
            }
        }
        KwaiLinkLog.i(TAG, "getNextServerProfile, removed failed session, new tryingSize:"
                + mTryingSessionList.size());

        // 按可用端口数补充尝试会话
        int[] portList = KwaiLinkIpInfoManager.getInstance().getAvailablePorts();
        // The number of available ports sets how many sessions race at once; the loop stops early
        // when the server manager returns null.
        while (mTryingSessionList.size() < portList.length) {
            ServerProfile sp = mServerManager.getNextRunHorseProfile();
            if (sp == null) {
                KwaiLinkLog.i(TAG, "getNextServerProfile, no more new server profile!");
                break;
            } else {
                Session s = new Session(Session.SESSION_FLAG_TRING, mSessionCallback);
                mTryingSessionList.add(s);
                s.openSession(sp);
            }
        }
        KwaiLinkLog.i(TAG, "getNextServerProfile, tried to add new sessions, new tryingSize:"
                + mTryingSessionList.size());
        // The state changes only when nothing is left racing; any remaining trying session can
        // still succeed.
        if (mTryingSessionList.isEmpty()) {
            setStateWithStatistics(State.SM_OPEN_FAIL, session);
        }
    }

    /**
     * Backoff for the next reopen, chosen from mOpenSessionTryTimes. With a cap of 15: try 0 waits
     * 0–3 s, try 1 waits 3–6 s, tries 2–4 wait 6–9 s (below 15/3 = 5), tries 5–9 wait 9–12 s
     * (below 10), and later tries wait 30–40 s.
     */
    private long getOpenSessionDelayIntervnal() {
        if (mOpenSessionTryTimes == 0) {
            return (int)(Math.random() * 3000);
        } else if (mOpenSessionTryTimes == 1) {
            return (int)(Math.random() * 3000 + 3 * 1000);
        } else if (mOpenSessionTryTimes < getMaxOpenSessionTryTimes()/3.0) {
            return (int)(Math.random() * 3000 + 6 * 1000);
        } else if (mOpenSessionTryTimes < getMaxOpenSessionTryTimes()*2/3.0) {
            return (int)(Math.random() * 3000 + 9 * 1000);
        } else {
            int delay = getMaxTryDelayInterval();
            delay = (int)(Math.random() * 10 * 1000 + delay);
            return delay;
        }
    }

    /**
     * Returns true when a service token exists. Otherwise it asks the client for one through the
     * binder and returns false, so callers abort the open and wait for the token.
     */
    private boolean hasServiceTokenAndGetServiceToken() {
        if (!KwaiLinkAccountManager.getInstance().hasServiceToken()) {
            KwaiLinkLog.w(TAG, "getST, curState=" + mCurrentState);
            KwaiLinkServiceBinder.getInstance().callbackGetServiceToken();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Membership is tested by reference, not equals, because each Session object is one connection
     * attempt.
     */
    private boolean isAbandonedSession(Session session) {
        boolean result = false;
        for (Session s : mAbandonSessionList) {
            if (session == s) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isInterruptedOpenSession(Session session) {
        boolean result = false;
        for (Session s : mInterruptedOpenSessionList) {
            if (session == s) {
                result = true;
                break;
            }
        }
        return result;
    }

    private boolean isTryingSession(Session session) {
        boolean result = false;
        for (Session s : mTryingSessionList) {
            if (session == s) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Every state change goes through here, and the order of steps matters. The binder hears the
     * old and new coarse levels first, and the timeout timer stops in the idle states.
     * mServerAddress is refreshed before autoAct runs, so anything autoAct starts sees the current
     * address.
     */
    private void onlySetState(State newState) {
        State oldState = mCurrentState;
        mCurrentState = newState;
        KwaiLinkServiceBinder.getInstance().callbackSessionManagerStateChanged(getSessionManagerConnectedState(oldState), getSessionManagerConnectedState(mCurrentState));
        if (mCurrentState == State.SM_OPEN_FAIL || mCurrentState == State.SM_NO_STATE ||
                mCurrentState == State.SM_LOGOFF) {
            stopTimer();
        }
        if ((mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED)
                && mMasterSession != null){
            // The last connect status is set through getInstance(), which is this same singleton.
            SessionManager.getInstance().setLastConnectStatus(
                    Pair.create("Basic.Register#onlySetState", 0)
            );
            mServerAddress = mMasterSession.getConnectedServerAddress();
        } else
        {
            mServerAddress = null;
        }
        // autoAct runs last because it can start follow-up work: SM_OPEN_FAIL schedules a reopen,
        // SM_MASTER_SESSION registers, and SM_MASTER_SESSION_REGISTERED flushes the send queue.
        mCurrentState.autoAct(this);
    }

    private void setState(State newState) {
        KwaiLinkLog.i(TAG, "setState " + "curState=" + mCurrentState + ", newState=" + newState);
        onlySetState(newState);
    }

    /**
     * Same as setState, but it also records the open outcome for monitoring before switching. A
     * move to SM_MASTER_SESSION counts as open success; a move to SM_OPEN_FAIL or SM_NO_STATE
     * counts as open failure; other states record nothing.
     */
    private void setStateWithStatistics(State newState,Session session) {
        KwaiLinkLog.i(TAG, "setStateWithStatistics " + "curState=" + mCurrentState + ", newState=" + newState);
        if (newState == State.SM_MASTER_SESSION) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS,0);
        } else if (newState == State.SM_OPEN_FAIL || newState == State.SM_NO_STATE) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_FAIL,0);
        }
        onlySetState(newState);
    }

    /**
     * Schedules the next timeout check 2 s out. Passing true drops any pending check first, so
     * only one timer message is ever queued.
     */
    private void startTimer() {
        internalSendMessage(MSG_TYPE_CHECK_SESSION_TIMER, -1, -1, null, CHECK_SESSION_INTERVAL, true);
    }

    private void stopTimer() {
        mHandler.removeMessages(MSG_TYPE_CHECK_SESSION_TIMER);
    }

    /**
     * 将本次连接成功的session更新到masterSession中
     */
    private boolean updateSessionOnSuccess(Session onOpenSession) {
        if (onOpenSession == null) {
            KwaiLinkLog.v(TAG, "updateSessionOnSuccess, but sess is null. return.");
            return false;
        }

        KwaiLinkLog.v(TAG, "updateSessionOnSuccess, curState=" + mCurrentState);
        switch (mCurrentState) {
            case SM_NO_STATE:
            case SM_OPEN_FAIL:
            case SM_TRING_SESSION:
                mMasterSession = onOpenSession;
                mMasterSession.setSessionFlag(Session.SESSION_FLAG_MASTER);
                // The winner must leave the trying list before abandonAllSession runs, or it would
                // be closed together with the losers.
                mTryingSessionList.remove(onOpenSession);
                abandonAllSession();
                //持久化打开的session
                if (mServerManager != null) {
                    mServerManager.save(onOpenSession.getServerProfile());
                }
                setStateWithStatistics(State.SM_MASTER_SESSION, onOpenSession);
                long costTime = SystemClock.elapsedRealtime() - mSessionOpenStartTime;
                KwaiLinkLog.i(TAG, "Establishing session cost " + costTime + "ms");
                break;
            case SM_MASTER_SESSION:
                if (mMasterSession == null) {
                    mMasterSession = onOpenSession;
                    mMasterSession.setSessionFlag(Session.SESSION_FLAG_MASTER);
                    if (mServerManager != null) {
                        mServerManager.save(onOpenSession.getServerProfile());
                    }
                    setStateWithStatistics(State.SM_MASTER_SESSION, onOpenSession);
                }
                registerActionImpl();
                break;
        }
        return true;
    }

    /**
     * Closes every trying session and moves it to mAbandonSessionList, so that an open result
     * arriving later is recognised there and discarded instead of being treated as a new winner.
     */
    private void abandonAllSession() {
        Iterator<Session> itr = mTryingSessionList.iterator();
        while (itr.hasNext()) {
            Session session = itr.next();
            itr.remove();
            session.setSessionFlag(Session.SESSION_FLAG_ABANDONED);
            session.close();
            mAbandonSessionList.add(session);
            if (session.getServerProfile() != null) {
                KwaiLinkLog.w(TAG, "abandonAllSess, sp=" + session.getServerProfile() + ", SN=" + session.getSessionNumber());
            } else {
                KwaiLinkLog.w(TAG, "abandonAllSess, sp=null, SN=" + session.getSessionNumber());
            }
        }
    }

    /**
     * Takes a partial wake lock only while the app is in the background, so a reopen can finish
     * with the screen off. Because of the early return, no release is scheduled in the foreground.
     */
    private void acquireWakeLock() {
        if (RuntimeManager.isForeground()) {
            return;
        }
        try {
            Context context = KwaiLinkGlobal.getContext();
            // At most one lock is held; a second call reuses it instead of acquiring another.
            if (context != null && mWakeLock == null) {
                KwaiLinkLog.w(TAG, "acquireWL");
                PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
                mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "KwaiLink");
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "acquireWL exception " + e);
        }
        // Any pending release is replaced, so each call pushes the release back to 2 s after the
        // most recent acquire.
        internalSendMessage(MSG_TYPE_RELEASE_WAKE_LOCK, -1, -1, null, CHECK_WAKE_LOCK_TIMEOUT, true);
    }

    /**
     * In power-save mode a lost master is left closed; otherwise a delayed reopen is scheduled.
     */
    private void autoOpenWhenMasterDisconnect() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenMasterDisconnect, but is powersave, cancel.");
            return;
        }
        openPeriodically();
    }

    private void autoOpenWhenOpenFail() {
        if (RuntimeManager.isPowerSave()) {
            KwaiLinkLog.v(TAG, "autoOpenWhenOpenFail, but is powersave, cancel.");
            return;
        }
        openPeriodically();
    }

    private void checkConnectionActionImpl(String reason) {
        KwaiLinkLog.v(TAG, "checkConnAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive(reason);
        }
    }

    private void checkFakeConnectionActionImpl() {
        KwaiLinkLog.v(TAG, "checkFakeConnActionImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.fastCheckPing();
        }
    }

    /**
     * Runs on each timer tick. It fails cached requests whose cached timeout has passed with
     * CACHED_TIMEOUT and leaves the rest queued; null entries are removed along the way.
     */
    private void checkSendQueueRequestTimeout() {
        if (!mSendQueue.isEmpty()) {
            KwaiLinkLog.i(TAG, "checkSendQueueReqTT");
        }
        Iterator<Request> itr = mSendQueue.iterator();
        while (itr.hasNext()) {
            Request r = itr.next();
            if (r == null) {
                itr.remove();
                continue;
            }
            if (r.isCachedTimeout()) {
                //认为请求失败
                MonitorAgent.onSendFailed(r, KwaiLinkCode.CACHED_TIMEOUT, "", 0, 0);
                if (r.getResponseListener() != null) {
                    r.getResponseListener().onResponseFailed(KwaiLinkCode.CACHED_TIMEOUT, null);
                }
                itr.remove();
            }
        }
    }


    /**
     * While no master exists, the trying sessions carry the in-flight requests, so each one checks
     * its own timeouts.
     */
    private void checkTringSessionListRequestTimeout() {
        if (mTryingSessionList == null || mTryingSessionList.isEmpty()) {
            return;
        }
        for (Session session : mTryingSessionList) {
            if (session != null) {
                session.checkRequestTimeOut();
            }
        }
    }

    /**
     * Closes each session and then empties the list. When a close throws, the exception is logged
     * and the list is left as it was at that point.
     */
    private void closeAndClearSessionList(List<Session> list) {
        try {
            Iterator<Session> itr = list.iterator();
            while (itr.hasNext()) {
                Session session = itr.next();
                session.close();
            }
            list.clear();
        } catch (Throwable e) {
            KwaiLinkLog.w(TAG, "closeAndClearSessionList exception");
        }
    }

    /**
     * Starts a fresh open round even while one is already in progress. Without a service token or
     * a network it does nothing, and the wake lock is taken only once both checks pass.
     */
    private void forceOpenActionImpl() {
        KwaiLinkLog.v(TAG, "forceOpenAImpl, curState=" + mCurrentState);
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "forceOpenAImpl, net not available.");
            return;
        }

        acquireWakeLock();

        // A running round is torn down and the state reset to SM_NO_STATE, because internalOpen
        // starts a new round only from an idle or registered state.
        if (mCurrentState == State.SM_TRING_SESSION) {
            mInterruptedOpenSessionList.clear();
            mInterruptedOpenSessionList.addAll(mTryingSessionList);
            closeAndClearSessionList(mInterruptedOpenSessionList);
            setState(State.SM_NO_STATE);
        }
        internalOpen();
    }

    /**
     * One-time setup run on the handler. Domain resolution starts first so addresses may be ready
     * by the first open. The server manager is created before the limit count is applied, because
     * setRunHorseServerIpLimitCount forwards the count only to an existing manager.
     */
    private void init() {
        //刚创建就触发解析
        DomainManager.getInstance().startResolve();

        mServerManager = new KwaiLinkServerManager();
        if (KwaiLinkGlobal.getLinkGlobalConfig() != null) {
            setRunHorseServerIpLimitCount(KwaiLinkGlobal.getLinkGlobalConfig().getRunHorseServerIpLimitCount());
        }
        KwaiLinkAlarm.addListener(this);
        RuntimeManager.setRuntimeListener(mRuntimeListener);
        mNetworkReveiver = new NetworkChangeReceiver();
        AndroidUtils.registerReceiverWithoutException(KwaiLinkGlobal.getContext(), mNetworkReveiver,
                new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        // The listener is set before the account manager singleton is first touched here.
        KwaiLinkAccountManager.setKwaiLinkAccountListener(mKwaiLinkAccountListener);
        // 主动初始化账号管理单例
        KwaiLinkAccountManager.getInstance();

    }

    /**
     * Dispatches synchronously to the current state; used only from code that already runs on the
     * handler.
     */
    private void internalAct(final Action action, final Object actionData) {
        mCurrentState.act(action, actionData, SessionManager.this);
    }

    /**
     * Posts the dispatch. mCurrentState is read when the runnable runs, not when it is posted, so
     * the action meets whatever state exists by then.
     */
    private void internalAsycnAct(final Action action, final Object ActionData, long delayInMillis) {
        internalPostRunnable(new Runnable() {
            public void run() {
                mCurrentState.act(action, ActionData, SessionManager.this);
            }
        }, delayInMillis);
    }

    /**
     * Starts a new open round from SM_NO_STATE, SM_OPEN_FAIL or SM_MASTER_SESSION_REGISTERED. It
     * restarts the open clock and the timer, drops every old session including the master, opens
     * one trying session per non-null profile and enters SM_TRING_SESSION. A null profile list
     * returns with the timer still running.
     */
    private void internalOpen() {
        // 运行到这里表示已经准备好open了
        KwaiLinkLog.i(TAG, "internalOpen, curState = " + mCurrentState);
        // 重新开始连接耗时统计
        mSessionOpenStartTime = SystemClock.elapsedRealtime();
        startTimer();
        switch (mCurrentState) {
            case SM_NO_STATE:
            case SM_OPEN_FAIL:
            case SM_MASTER_SESSION_REGISTERED:
                // 重来一轮
                ServerProfile[] spList = mServerManager.reset(RuntimeManager.isBackground());
                if (spList == null) {
                    return;
                }
                if (spList.length == 0) { // no server to try: fail, so the open is retried later
                    setStateWithStatistics(State.SM_OPEN_FAIL, null);
                    return;
                }

                KwaiLinkLog.i(TAG, "internalOpen, spList.length = " + spList.length);
                // 重置连接前关闭连接占住的资源
                closeAndClearSessionList(mTryingSessionList);
                closeAndClearSessionList(mAbandonSessionList);
                if (mMasterSession != null) {
                    mMasterSession.close();
                    mMasterSession = null;
                }

                for (int i = 0; i < spList.length; i++) {
                    if (spList[i] == null) {
                        continue;
                    }
                    Session sess = new Session(Session.SESSION_FLAG_TRING, mSessionCallback);
                    mTryingSessionList.add(sess);
                    sess.openSession(spList[i]);
                }
                setState(State.SM_TRING_SESSION);
                break;
            case SM_TRING_SESSION:
            case SM_MASTER_SESSION:
                // 已在尝试或已有主会话，不做处理
                break;
            default:
                KwaiLinkLog.e(TAG, "internalOpen wrong state = " + mCurrentState);
                break;
        }
    }

    /**
     * Any delay of 0 or less, such as the -1 used throughout, posts at once.
     */
    private void internalPostRunnable(Runnable r, long delayInMillis) {
        if (delayInMillis > 0) {
            mHandler.postDelayed(r, delayInMillis);
        } else {
            mHandler.post(r);
        }
    }

    /**
     * Wraps Handler messaging. With isGuarantedOnly set, pending messages of the same type are
     * removed first, so at most one is queued. Session results pass false because every result
     * must arrive.
     */
    private void internalSendMessage(int what, int arg1, int arg2,
                                     Object obj, long delayInMillis, boolean isGuarantedOnly) {
        if (isGuarantedOnly) {// 保证只有同一类型的msg的只有一个处于pending中。
            mHandler.removeMessages(what);
        }
        Message m = mHandler.obtainMessage();
        m.what = what;
        m.arg1 = arg1;
        m.arg2 = arg2;
        m.obj = obj;

        if (delayInMillis > 0) {
            mHandler.sendMessageDelayed(m, delayInMillis);
        } else {
            mHandler.sendMessage(m);
        }
    }

    private void keepAliveActionImpl(String reason) {
        KwaiLinkLog.v(TAG, "keepAliveAImpl, curState=" + mCurrentState);
        if (mMasterSession != null) {
            mMasterSession.keepAlive(reason);
        }
    }

    /**
     * Reached only from SM_LOGOFF. It first drops to SM_NO_STATE, so the state check below lets a
     * later retry through even when the token or network check stops this call.
     */
    private void loginActionImpl() {
        KwaiLinkLog.v(TAG, "loginAImpl, curState=" + mCurrentState);
        if (isLogoff()) {
            setState(State.SM_NO_STATE);
        }
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "loginAImpl, net not available.");
            return;
        }

        if (mCurrentState != State.SM_NO_STATE && mCurrentState != State.SM_OPEN_FAIL) {
            KwaiLinkLog.i(TAG, "loginAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }
        internalOpen();
    }

    /**
     * A non-null runnable means the caller also wants the master unregistered first. After the
     * unregister, the handler thread sleeps 2 s to give it time to go out, then all queues and
     * sessions are cleared, the state becomes SM_LOGOFF, and the runnable runs last, with its
     * exceptions only logged.
     */
    private void logoffActionImpl(final Runnable r) {
        KwaiLinkLog.v(TAG, "logoffAImpl, "
                + "curState=" + mCurrentState + ", "
                + "needUnregister=" + (r != null ? "true" : "false")
        );
        // 需要时先注销主会话
        if (r != null && Device.Network.isAvailable()) {
            if (mMasterSession != null && mMasterSession.isRegistered()) {
                mMasterSession.unregister();
                try {
                    Thread.sleep(2 * 1000);
                } catch (InterruptedException e) {
                }
            }
        }
        KwaiLinkAccountManager.getInstance().logoff();
        MonitorAgent.logoff();

        // Queued requests are dropped without failing their listeners.
        mSendQueue.clear();
        closeAndClearSessionList(mTryingSessionList);
        closeAndClearSessionList(mAbandonSessionList);
        closeAndClearSessionList(mInterruptedOpenSessionList);

        if (mMasterSession != null) {
            mMasterSession.close();
            mMasterSession = null;
        }

        setState(State.SM_LOGOFF);
        KwaiLinkServiceBinder.getInstance().callbackLogoff();
        if (r != null) {
            try {
                r.run();
            } catch (Exception e) {
                KwaiLinkLog.w(TAG, e.toString());
            }
        }
    }

    /**
     * Schedules one delayed openActionImpl, with the delay taken from the current try count. The
     * count is incremented right after scheduling, so the next call backs off further; once the
     * cap is reached nothing more is scheduled until the count is reset.
     */
    private void openPeriodically() {
        KwaiLinkLog.v(TAG, "openPeriodically, curState=" + mCurrentState + ", openSMTryTimes=" + mOpenSessionTryTimes);
        if (Device.Network.isAvailable() && mOpenSessionTryTimes < getMaxOpenSessionTryTimes()) {
            internalPostRunnable(new Runnable() {
                @Override
                public void run() {
                    openActionImpl();
                }
            }, getOpenSessionDelayIntervnal());

            mOpenSessionTryTimes++;
        }
    }

    /**
     * The guard order matters: token, then network, then state. The open goes ahead only from
     * SM_NO_STATE or SM_OPEN_FAIL, so a reopen scheduled earlier does nothing if a round already
     * started.
     */
    private void openActionImpl() {
        KwaiLinkLog.v(TAG, "openAImpl, curState=" + mCurrentState);
        if (!hasServiceTokenAndGetServiceToken()) {
            return;
        }
        if (!Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "openAImpl, net not available.");
            return;
        }
        if (mCurrentState != State.SM_NO_STATE && mCurrentState != State.SM_OPEN_FAIL) {
            KwaiLinkLog.i(TAG, "openAImpl, but curState is not NO_STATE & OPEN_FAIL. return.");
            return;
        }
        internalOpen();
    }

    /**
     * Timer tick every 2 s. It checks the send queue, then either the master's or the trying
     * sessions' request timeouts, and rearms itself. onlySetState stops it in SM_OPEN_FAIL,
     * SM_NO_STATE and SM_LOGOFF.
     */
    private void processMsgCheckSessionTimer() {
        checkSendQueueRequestTimeout();
        if (mMasterSession != null) {
            mMasterSession.checkRequestTimeOut();
        } else {
            checkTringSessionListRequestTimeout();
        }
        startTimer();
    }

    private void processMsgInvalidPacket() {
        KwaiLinkLog.w(TAG, "M_INVALID_PACKET, curState=" + mCurrentState);
        KwaiLinkServiceBinder.getInstance().callbackInvalidPacket();
    }

    /**
     * An invalid token forces a synchronous logoff before the client is told, so the binder
     * callback sees SM_LOGOFF already set.
     */
    private void processMsgInvalidServiceToken() {
        KwaiLinkLog.w(TAG, "M_INVALID_ST, curState=" + mCurrentState);
        internalAct(Action.ACTION_LOGOFF, null);
        KwaiLinkServiceBinder.getInstance().callbackInvalidServiceToken();
    }

    private void processMsgReleaseWakeLock() {
        KwaiLinkLog.w(TAG, "M_RELEASE_W_L");
        releaseWakeLock();
    }

    /**
     * The relogin code arrives in arg1 and the message in obj, as packed by onRelogin.
     */
    private void processMsgRelogin(Message m) {
        KwaiLinkLog.w(TAG, "M_RELOGIN, curState=" + mCurrentState);
        internalAct(Action.ACTION_LOGOFF, null);
        KwaiLinkServiceBinder.getInstance().callbackRelogin(m.arg1, (String) m.obj);
    }

    /**
     * Only the master's disconnect matters: it is closed, the state drops to SM_NO_STATE, and a
     * reopen is scheduled unless in power-save mode. A disconnect from any other session is
     * ignored.
     */
    private void processMsgSessionDisconnect(Message m) {
        Session sess = (Session) m.obj;
        KwaiLinkLog.w(TAG, "M_SESS_DISCONNECT");
        if (mMasterSession != null && sess == mMasterSession) {
            KwaiLinkLog.w(TAG, "master disconn, need open");
            sess.close();
            mMasterSession = null;
            setState(State.SM_NO_STATE);
            autoOpenWhenMasterDisconnect();
        }
    }

    private static final int LINK_STATISTICS_STATUS_REGISTER_SUCCESS = 0;
    private static final int LINK_STATISTICS_STATUS_OPEN_SUCCESS = 1;

    /**
     * Sorts an open result by the session's role. The abandoned and interrupted lists are checked
     * first, so late results are closed and dropped. Next a success promotes a trying session or
     * the master, while a failure of the master means SM_OPEN_FAIL and a failure of a trying
     * session moves on to the next profile. A session matching none of these is closed.
     */
    private void processMsgSessionOpenResult(Message m) {
        final Session onSession = (Session) m.obj;
        // Success travels as arg1 == 1 and the error code as arg2, packed in mSessionCallback.
        final boolean isSucc = (m.arg1 == 1);
        KwaiLinkLog.w(TAG, "M_SESS_OPEN isSucc=" + isSucc);

        if (isAbandonedSession(onSession)) {
            KwaiLinkLog.w(TAG, "sess is Abandon");
            mAbandonSessionList.remove(onSession);
            onSession.close();
            return;
        }

        if (isInterruptedOpenSession(onSession)) {
            KwaiLinkLog.w(TAG, "sess is Interrupted");
            mInterruptedOpenSessionList.remove(onSession);
            onSession.close();
            return;
        }

        if (isSucc) {
            if (isTryingSession(onSession) || onSession == mMasterSession) {
                updateSessionOnSuccess(onSession);
                return;
            }
        } else {
            if (onSession == mMasterSession) {
                KwaiLinkLog.w(TAG, "M_SESS_OPEN is Master, curState=" + mCurrentState);

                mMasterSession.close();
                mMasterSession = null;
                setStateWithStatistics(State.SM_OPEN_FAIL, onSession);
                return;
            } else if (isTryingSession(onSession)) {
                KwaiLinkLog.w(TAG, "M_SESS_OPEN is Trying, curState=" + mCurrentState);
                getNextServerProfile(onSession, m.arg2);
                return;
            }
        }
        onSession.close();
        KwaiLinkLog.e(TAG, "M_SESS_OPEN is unknown sess");
    }

    /**
     * Success moves to SM_MASTER_SESSION_REGISTERED, whose autoAct flushes cached requests.
     * Failure keeps the current state and only reports the error code to statistics.
     */
    private void processMsgSessionRegisterResult(Message m) {
        final boolean isSucc = (m.arg1 == 1);
        KwaiLinkLog.w(TAG, "M_SESS_REGISTER isSucc=" + isSucc);

        if (isSucc) {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_REGISTER_SUCCESS,0);
            setState(State.SM_MASTER_SESSION_REGISTERED);
        } else {
            setLinkStatisticsStatus(LINK_STATISTICS_STATUS_OPEN_SUCCESS,m.arg2);
        }
    }

    /**
     * Drains the send queue in order once the master is registered, failing entries whose cached
     * timeout has passed and sending the rest. Without a registered master the queue is left
     * untouched.
     */
    private void sendCachedRequest() {
        // 发送之前，检查是否有request已经超时了
        KwaiLinkLog.v(TAG, "sendCachedReq, curState=" + mCurrentState);
        if (mMasterSession != null && mMasterSession.isRegistered()) {
            KwaiLinkLog.i(TAG,
                    "sendCacheReq, isEmpty= " + mSendQueue.isEmpty());
            Iterator<Request> itr =  mSendQueue.iterator();
            while (itr.hasNext()) {
                Request r = itr.next();
                if (r == null) {
                    itr.remove();
                    continue;
                }
                if (r.isCachedTimeout()) {
                    KwaiLinkLog.i(TAG, "sendCacheReq req is cached timeout. "
                            + ",cmd=" + r.getCommand()
                            + ", seq=" + r.getSeqNo());
                    MonitorAgent.onSendFailed(r, KwaiLinkCode.CACHED_TIMEOUT, "", 0, 0);
                    if (r.getResponseListener() != null) {
                        r.getResponseListener().onResponseFailed(KwaiLinkCode.CACHED_TIMEOUT, null);
                    }
                    itr.remove();
                } else {
                    mMasterSession.sendRequest(r);
                    itr.remove();
                }
            }
        }
    }

    private void registerActionImpl() {
        KwaiLinkLog.v(TAG, "registerAImpl, curState=" + mCurrentState);
        if (mMasterSession != null && !mMasterSession.isRegistered()) {
            mMasterSession.register();
        }
    }

    private void releaseWakeLock() {
        try {
            if (mWakeLock != null) {
                KwaiLinkLog.w(TAG, "releaseWL");
                mWakeLock.release();
                mWakeLock = null;
            }
        } catch (Exception e) {
            KwaiLinkLog.e(TAG, "releaseWL exception " + e);
            mWakeLock = null;
        }
    }

    /**
     * Sends at once when the master is registered. Otherwise a cacheable request is queued, and
     * any other request fails with NOT_READY: through its listener, or, without a listener, as a
     * packet dispatched with that error code and empty data.
     */
    private void sendRequestActionImpl(Request r) {
        KwaiLinkLog.v(TAG, "sendReqAImpl, curState=" + mCurrentState);
        if (r == null) {
            KwaiLinkLog.v(TAG, "sendReqAImpl but req is null.");
            return;
        }
        if (mMasterSession != null && mMasterSession.isRegistered()) {
            KwaiLinkLog.v(TAG, "send data to sess, seq=" + r.getSeqNo());
            mMasterSession.sendRequest(r);
        } else {
            if (r.requestShouldCached()) {
                KwaiLinkLog.v(TAG, "add in cache, seq=" + r.getSeqNo());
                mSendQueue.add(r);
            } else {
                KwaiLinkLog.v(TAG, "Received request, seq=" + r.getSeqNo() + ", not cache-able,"
                        + " while session not ready. Result in -1004");
                MonitorAgent.onSendFailed(r, KwaiLinkCode.NOT_READY, "", 0, 0);
                if (r.getResponseListener() != null) {
                    r.getResponseListener().onResponseFailed(KwaiLinkCode.NOT_READY, null);
                } else {
                    PacketData packetData = r.getData();
                    packetData.setErrorCode(KwaiLinkCode.NOT_READY);
                    packetData.setData(new byte[0]);
                    KwaiLinkPacketDispatcher.getInstance().dispatchPacket(packetData);
                }
            }
        }
    }

    /**
     * Reports session setup to MonitorAgent in stages. Register success reports code 0. Open
     * failure reports code 2 when the network is up. Open success first stores the stage and sends
     * a TCP link event; a second open-success call while that stage is stored reports the register
     * error. For example, errCode 20001 reports 20001, while errCode 500 reports 1, and the stage
     * is reset to -1.
     */
    private void setLinkStatisticsStatus(int status,int error) {

        KwaiLinkLog.i(TAG, "setLinkStatisticsStatus, " +
                "newStatus=" + status + ", "
                + "errorCode=" + error
        );
        if (status == LINK_STATISTICS_STATUS_REGISTER_SUCCESS) {
            MonitorAgent.onMonitor(
                    KwaiLinkGlobal.getClientIp(), null,
                    0, 0, "KwaiLink.Session",
                    0, (int)Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0,
                    Device.Network.getApnType(),
                    Device.Network.getApnName());
            mLinkStatisticsStatus = -1;
        } else if (status == LINK_STATISTICS_STATUS_OPEN_FAIL) {
            if (NetworkDash.isAvailable()) {
                MonitorAgent.onMonitor(
                            KwaiLinkGlobal.getClientIp(), null,
                            0, 0, "KwaiLink.Session",
                            LINK_STATISTICS_STATUS_OPEN_FAIL, (int)Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0,
                            Device.Network.getApnType(),
                            Device.Network.getApnName());
            }
            mLinkStatisticsStatus = -1;
        } else if (status == LINK_STATISTICS_STATUS_OPEN_SUCCESS) {
            if (mLinkStatisticsStatus == status) {
                MonitorAgent.onMonitor(
                        KwaiLinkGlobal.getClientIp(), null,
                        0, 0, "KwaiLink.Session",
                        error > 10000 ? error : 1,
                        (int)Math.abs(SystemClock.elapsedRealtime() - mSessionOpenStartTime), 0,
                        Device.Network.getApnType(),
                        Device.Network.getApnName());
                mLinkStatisticsStatus = -1;
            } else {
                mLinkStatisticsStatus = status;
                if (mMasterSession != null) {
                    ServerProfile sp = mMasterSession.getServerProfile();
                    if (sp != null)
                    {
                        MonitorAgent.reportTCPLinkSuccessEvent(sp.getServerIP(),
                                sp.getServerPort(),
                                SessionConst.getProtocol(sp.getProtocol()));
                    } else
                    {
                        // When the master has no server profile, the address it actually connected
                        // to is reported instead.
                        Endpoint endpoint = mMasterSession.getConnectedServerAddress();
                        MonitorAgent.reportTCPLinkSuccessEvent(endpoint.getIp(), endpoint.getPort(), endpoint.getProtocol());
                    }
                }
            }
        }
    }

    /**
     * Starts the alarm, then, for a non-null account, seeds the sequence base from the user id and
     * posts a login action. The login action is handled only in SM_LOGOFF, NO_STATE and OPEN_FAIL.
     */
    private void startLogin(boolean isLocalLoaded, KwaiLinkAccount kwaiLinkAccount) {
        KwaiLinkAlarm.start();
        if (isLocalLoaded) {
            KwaiLinkLog.v(TAG, "login localLoaded");
        } else {
            KwaiLinkLog.v(TAG, "login");
        }
        if (kwaiLinkAccount != null) {
            KwaiLinkGlobal.updateBaseUniqueSeqNo(kwaiLinkAccount.getUserId());
            internalAsycnAct(Action.ACTION_LOGIN, null, -1);
        } else {
            KwaiLinkLog.v(TAG, "login current account is null");
        }
    }

    /**
     * Posted so that it runs in order with other handler work. It stops the alarm, closes the
     * master or the trying sessions, and ends in SM_NO_STATE. SM_OPEN_FAIL and SM_LOGOFF are left
     * as they are.
     */
    private void stopSessionManager() {
        internalPostRunnable(new Runnable() {
            public void run() {
                KwaiLinkAlarm.stop();
                if (mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) {
                    if (mMasterSession != null) {
                        mMasterSession.close();
                        mMasterSession = null;
                    }
                    setState(State.SM_NO_STATE);
                } else if (mCurrentState == State.SM_TRING_SESSION) {
                    mInterruptedOpenSessionList.clear();
                    mInterruptedOpenSessionList.addAll(mTryingSessionList);
                    closeAndClearSessionList(mInterruptedOpenSessionList);
                    setState(State.SM_NO_STATE);
                }
            }
        }, -1);
    }

    /**
     * Reacts to connectivity broadcasts by deciding whether the network really changed and then
     * pinging, force-opening or doing nothing.
     */
    class NetworkChangeReceiver extends BroadcastReceiver {

        // -2 表示尚未记录过网络，-1 表示无网络
        private int currentType = -2;
        private String apnName = "";

        /**
         * The first observation only records a baseline and returns false. After that a change is
         * a different network type or, for the same type, a different mobile subtype name or WiFi
         * BSSID. For example, moving between two access points on WiFi returns true. Because the
         * no-network value is -1, the first network after an outage always counts as a change.
         */
        private boolean isNetworkChanged(NetworkInfo info) {
            if (currentType == -2) {
                currentType = info.getType();
                apnName = currentType == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName()
                        : Device.Network.Wifi.getBSSID();
                apnName = (apnName == null) ? "" : apnName;
                return false;
            } else if (currentType != info.getType()) {
                currentType = info.getType();
                apnName = currentType == ConnectivityManager.TYPE_MOBILE ? info.getSubtypeName()
                        : Device.Network.Wifi.getBSSID();
                apnName = (apnName == null) ? "" : apnName;
                return true;
            } else if (currentType == ConnectivityManager.TYPE_MOBILE) {
                String subtypeName = info.getSubtypeName() == null ? "" : info.getSubtypeName();
                if (!apnName.equals(subtypeName)) {
                    apnName = subtypeName;
                    return true;
                }
            } else {
                String bssid = Device.Network.Wifi.getBSSID() == null ? "" : Device.Network.Wifi.getBSSID();
                if (!apnName.equals(bssid)) {
                    apnName = bssid;
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (!android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }

            NetworkInfo networkInfo = null;
            try {
                ConnectivityManager cm = (ConnectivityManager)
                        KwaiLinkGlobal.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                networkInfo = cm.getActiveNetworkInfo();
                KwaiLinkLog.i(TAG, "NetChangeRecver, networkInfo: " + networkInfo);
                if (Device.Network.isAvailable() && Device.Network.isWifi()) {
                    KwaiLinkLog.i(TAG, "NetChangeRecver, WIFI info: " + Device.Network.Wifi.getWifiInfo());
                }
                // Losing the network resets the record to -1, so the next connection is treated as
                // a change.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    currentType = -1;
                    apnName = "";
                    KwaiLinkLog.e(TAG, "NetChangeRecver, no network");
                    return;
                }
            } catch (Exception e) {
                currentType = -1;
                apnName = "";
                KwaiLinkLog.e(TAG, "NetChangeRecver, fail to get networkInfo: " + e);
                return;
            }

            // The change is recorded before the power-save return, so the baseline stays current
            // even when nothing is acted on.
            boolean isNetworkChanged = isNetworkChanged(networkInfo);

            if (RuntimeManager.isPowerSave()) {
                return;
            }

            if (!hasServiceTokenAndGetServiceToken()) {
                // Without a token the record is reset as well, so once a token exists the next
                // broadcast is treated as a change.
                currentType = -1;
                apnName = "";
                KwaiLinkLog.e(TAG, "NetChangeRecver, has no service token");
                return;
            }

            if (isNetworkChanged) {
                // A QUIC master is kept and only pinged on a change; any other case re-resolves
                // domains, forces a new open and resets the retry count.
                if ((mCurrentState == State.SM_MASTER_SESSION || mCurrentState == State.SM_MASTER_SESSION_REGISTERED) && mMasterSession != null
                        && mMasterSession.getServerProfile() != null
                        && mMasterSession.getServerProfile().getProtocol() == SessionConst.PROTOCOL_QUIC) {
                    KwaiLinkLog.i(TAG, "NetChangeRecver, network changed when using QUIC connection, pinging...");
                    internalAsycnAct(Action.ACTION_KEEP_ALIVE, "network_changed", -1);
                } else {
                    KwaiLinkLog.i(TAG, "NetChangeRecver, network changed, we need forceOpen");
                    DomainManager.getInstance().startResolve();
                    forceOpen();
                    mOpenSessionTryTimes = 0;
                }
            } else {
                KwaiLinkLog.i(TAG, "NetChangeRecver, openSMTryTimes=" + mOpenSessionTryTimes
                        + ", curState=" + mCurrentState);
                // With no change, an idle or failed manager still gets a forced open, counted
                // against the same cap as the periodic retries.
                if ((mCurrentState == State.SM_NO_STATE || mCurrentState == State.SM_OPEN_FAIL)
                        && mOpenSessionTryTimes < getMaxOpenSessionTryTimes()) {
                    KwaiLinkLog.i(TAG, "NetChangeRecver, network not changed, we need forceOpen");
                    DomainManager.getInstance().startResolve();
                    forceOpen();
                    mOpenSessionTryTimes++;
                }
            }

        }
    }

    /**
     * Turns every session callback into a handler message with no delay and without removing
     * pending ones, so results are handled in arrival order on the handler instead of on the
     * session's calling thread.
     */
    private Session.SessionCallback mSessionCallback = new Session.SessionCallback() {

        @Override
        public void onSessionDisconnect(Session session) {
            KwaiLinkLog.i(TAG, "onSessDisconnect SN=" + session.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_DISCONNECT, -1, -1, session, -1, false);
        }

        @Override
        public void onSessionOpenResult(Session session, boolean isSuccess, int errCode) {
            KwaiLinkLog.i(TAG, "onSessOpenResult, "
                    + "succ=" + isSuccess
                    + ", SN=" + session.getSessionNumber()
                    + ", failReason=" + errCode);

            internalSendMessage(MSG_TYPE_SESSION_OPEN_RESULT, isSuccess ? 1 : 0, errCode, session, -1, false);
        }

        @Override
        public void onSessionReceivedInvalidPacket(Session session, int sessionNumber) {
            KwaiLinkLog.i(TAG, "onSessRcvInvalidPacket SN=" + session.getSessionNumber());
            internalSendMessage(MSG_TYPE_INVALID_PACKET, sessionNumber, -1, session, -1, false);
        }

        @Override
        public void onSessionRegisterResult(Session session, boolean isSuccess, int errCode) {
            KwaiLinkLog.i(TAG, "onSessRegisterResult, "
                    + "succ=" + isSuccess
                    + ", errCode=" + errCode
                    + ", SN=" + session.getSessionNumber());
            internalSendMessage(MSG_TYPE_SESSION_REGISTER_RESULT, isSuccess ? 1 : 0, errCode, session, -1, false);
        }
    };

    /**
     * Power-save mode stops the session manager. Leaving it starts the alarm when in the
     * foreground with a token, and then checks the connection.
     */
    private RuntimeManager.RuntimeListener mRuntimeListener = new RuntimeManager.RuntimeListener() {
        @Override
        public void onRuntimeStateChanged(RuntimeManager.RuntimeState lastState, RuntimeManager.RuntimeState currentState) {
            KwaiLinkLog.i(TAG, "Runtime Change, " +
                    "last=" + lastState.getStateString() + ", " +
                    "now=" + currentState.getStateString() + ", " +
                    "curState=" + mCurrentState);

            if (RuntimeManager.isPowerSave()) {
                stopSessionManager();
            } else {
                if (RuntimeManager.isForeground() && KwaiLinkAccountManager.getInstance().hasServiceToken()) {
                    KwaiLinkAlarm.start();
                }
                checkConnection();
            }
        }

        @Override
        public void onCheckFakeConnection() {
            checkFakeConnection();
        }
    };

    private KwaiLinkAccountManager.KwaiLinkAccountListener mKwaiLinkAccountListener = new KwaiLinkAccountManager.KwaiLinkAccountListener() {
        @Override
        public void accountLoadSuccess(final KwaiLinkAccount kwaiLinkAccount) {
            startLogin(true, kwaiLinkAccount);
        }

        @Override
        public void accountLoginSuccess(final KwaiLinkAccount kwaiLinkAccount) {
            startLogin(false, kwaiLinkAccount);
        }
    };

    /**
     * Affects only requests still waiting in the send queue: those whose packet ID matches are
     * failed with -1000 and removed. A request already handed to a session is not touched.
     */
    public void cancelSendData(final PacketData data) {
        if (data == null) {
            return;
        }
        internalPostRunnable(new Runnable() {
            @Override
            public void run() {
                Iterator<Request> itr = mSendQueue.iterator();
                while (itr.hasNext()) {
                    Request r = itr.next();
                    if (r == null || r.getData() == null) {
                        itr.remove();
                        continue;
                    }
                    if (data.getID() == r.getPacketDataID()) {
                        MonitorAgent.onSendFailed(r, -1000, "", 0, 0);
                        if (r.getResponseListener() != null) {
                            r.getResponseListener().onResponseFailed(-1000, null);
                        }
                        itr.remove();
                    }
                }
            }
        }, 0);
    }

    /**
     * CHECK_CONNECTION opens from SM_NO_STATE or SM_OPEN_FAIL and sends a keep-alive when
     * registered. Without a network the check waits 3 s; if the app is then in the background,
     * still offline and holding a QUIC master, the manager is stopped instead.
     */
    public void checkConnection() {
        if (Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkConnection start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, -1);
        } else {
            KwaiLinkLog.i(TAG, "checkConnection net not available, delay 3s , curState=" + mCurrentState);
            internalPostRunnable(new Runnable() {
                public void run() {
                    if (RuntimeManager.isBackground() && !Device.Network.isAvailable()
                            && mMasterSession != null && mMasterSession.getServerProfile() != null
                            && mMasterSession.getServerProfile().getProtocol() == SessionConst.PROTOCOL_QUIC) {
                        KwaiLinkLog.i(TAG, "Network not available when background, disconnect QUIC connection now");
                        stopSessionManager();
                        return;
                    } else {
                        KwaiLinkLog.i(TAG, "checkConnection as 3s has gone.");
                        internalAsycnAct(Action.ACTION_CHECK_CONNECTION, null, -1);
                    }
                }
            }, 3000);
        }
    }

    public void checkFakeConnection() {
        if (Device.Network.isAvailable()) {
            KwaiLinkLog.i(TAG, "checkFakeConnection start, curState=" + mCurrentState);
            internalAsycnAct(Action.ACTION_CHECK_FAKE_CONNECTION, null, -1);
        }
    }

    /**
     * The force-open action is posted; every state except SM_LOGOFF accepts it.
     */
    public void forceOpen() {
        internalAsycnAct(Action.ACTION_FORCE_OPEN, null, -1);
    }

    public Endpoint getLastConnectAddress() {
        return mLastConnectAddress;
    }

    public Pair<String, Integer> getLastConnectStatus() {
        return mLastConnectStatus;
    }

    public Endpoint getMasterSessionServerAddress() {
        return mServerAddress;
    }

    public int getSessionManagerConnectedState() {
        return getSessionManagerConnectedState(mCurrentState);
    }

    public long getSessionOpenStartTime() {
        return mSessionOpenStartTime;
    }

    public boolean isLogoff() {
        return State.SM_LOGOFF == mCurrentState;
    }

    public void logoff(final Runnable r) {
        internalAsycnAct(Action.ACTION_LOGOFF, r, -1);
    }

    /**
     * Each alarm resets the reopen count and posts a heartbeat keep-alive. In SM_NO_STATE or
     * SM_OPEN_FAIL that action becomes an open attempt. Nothing happens in power-save mode.
     */
    @Override
    public void onAlarmArrived() {
        if (RuntimeManager.isPowerSave()) {
            return;
        }
        KwaiLinkLog.w(TAG, "onAlarmArrived");
        mOpenSessionTryTimes = 0;
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, "heartbeat", -1);
    }

    void onInvalidServiceToken() {
        KwaiLinkLog.i(TAG, "onInvalidST");
        // Passing true collapses repeated reports into one pending message, so a burst causes a
        // single logoff.
        internalSendMessage(MSG_TYPE_INVALID_SERVICE_TOKEN, -1, -1, null, -1, true);
    }

    void onRelogin(int errorCode, String errorMsg) {
        KwaiLinkLog.i(TAG, "onRelogin "
                + "reasonCode=" + errorCode + ", "
                + "reasonMsg=" + errorMsg
        );
        internalSendMessage(MSG_TYPE_RELOGIN, errorCode, -1, errorMsg, -1, true);
    }

    @Override
    protected void processMessage(Message m) {
        switch (m.what) {
            case MSG_TYPE_SESSION_OPEN_RESULT:
                processMsgSessionOpenResult(m);
                break;
            case MSG_TYPE_SESSION_REGISTER_RESULT:
                processMsgSessionRegisterResult(m);
                break;
            case MSG_TYPE_SESSION_DISCONNECT:
                processMsgSessionDisconnect(m);
                break;
            case MSG_TYPE_CHECK_SESSION_TIMER:
                processMsgCheckSessionTimer();
                break;
            case MSG_TYPE_RELEASE_WAKE_LOCK:
                processMsgReleaseWakeLock();
                break;
            case MSG_TYPE_INVALID_SERVICE_TOKEN:
                processMsgInvalidServiceToken();
                break;
            case MSG_TYPE_RELOGIN:
                processMsgRelogin(m);
                break;
            case MSG_TYPE_INVALID_PACKET:
                processMsgInvalidPacket();
                break;
            default:
                break;
        }
    }

    /**
     * A request with an empty command is dropped without calling its listener. Otherwise the data
     * gets a fresh sequence number before the Request is built, its send and cached timeouts start
     * from now, and the send action is posted to be handled in whatever state is current by then.
     */
    public void sendData(PacketData data, int timeout, int cachedTimeout, ResponseListener listener, boolean handleReconnect) {
        if (TextUtils.isEmpty(data.getCommand())) {
            KwaiLinkLog.v(TAG, "sendData but cmd is null.");
            return;
        }
        // 生成序列号
        data.setSeqNo(KwaiLinkGlobal.getSequence());
        Request request = new Request(data, listener, false, (byte) 2, handleReconnect);

        request.setSentTimeOut(timeout);
        request.setCachedTimeOut(cachedTimeout);
        request.setCachedStartTimeInElapsedRealtime();

        KwaiLinkLog.v(TAG, "sendData "
                + ",cmd =" + data.getCommand()
                + ",seq=" + data.getSeqNo()
                + ",len=" + (data.getData() != null ? data.getData().length : 0)
        );
        MonitorAgent.onPacketData(data, request, request.toBytes().length, true, "", 0, 0);
        internalAsycnAct(Action.ACTION_SEND_REQUEST, request, -1);
    }

    public void setLastConnectAddress(Endpoint address) {
        mLastConnectAddress = address;
    }

    public void setLastConnectStatus(Pair<String, Integer> status) {
        mLastConnectStatus = status;
    }

    /**
     * The token list is stored first, so the keep-alive posted next carries it; the keep-alive
     * acts only when registered, or opens from an idle state.
     */
    public void setPushTokenList(List<PushTokenInfo> pushTokenList) {
        ConfigManager.updatePushTokenInfoList(pushTokenList);
        internalAsycnAct(Action.ACTION_KEEP_ALIVE, "push_token", -1);
    }

    /**
     * Stored here and forwarded at once if the server manager exists; init applies the global
     * config value again after creating the manager.
     */
    public void setRunHorseServerIpLimitCount(int count) {
        mRunHorseServerIpLimitCount = count;
        if (mServerManager != null) {
            mServerManager.setRunHorseServerIpLimitCount(mRunHorseServerIpLimitCount);
        }
    }

    /**
     * Each state overrides act to choose which actions it accepts, and may override autoAct, which
     * onlySetState runs on entry. The default act and autoAct do nothing.
     */
    enum State {
        SM_NO_STATE {
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch (action) {
                    case ACTION_LOGIN:
                    case ACTION_OPEN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_REGISTER:
                        obj.openActionImpl();
                        break;

                    // A request made while idle is queued or failed first, and then an open is
                    // tried, so a queued request can later go out on the new master.
                    case ACTION_SEND_REQUEST:
                        obj.sendRequestActionImpl((Request) actionData);
                        obj.openActionImpl();
                        break;

                    case ACTION_FORCE_OPEN:
                        obj.forceOpenActionImpl();
                        break;

                    case ACTION_LOGOFF:
                        obj.logoffActionImpl((Runnable) actionData);
                        break;

                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                }
            }
        },
        /**
         * Accepts the same actions as SM_NO_STATE; the difference is that entering it schedules a
         * periodic reopen.
         */
        SM_OPEN_FAIL {
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch (action) {
                    case ACTION_LOGIN:
                    case ACTION_OPEN:
                    case ACTION_CHECK_CONNECTION:
                    case ACTION_KEEP_ALIVE:
                    case ACTION_REGISTER:
                        obj.openActionImpl();
                        break;

                    case ACTION_SEND_REQUEST:
                        obj.sendRequestActionImpl((Request) actionData);
                        obj.openActionImpl();
                        break;

                    case ACTION_FORCE_OPEN:
                        obj.forceOpenActionImpl();
                        break;

                    case ACTION_LOGOFF:
                        obj.logoffActionImpl((Runnable) actionData);
                        break;

                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                }
            }

            @Override
            void autoAct(final SessionManager obj) {
                obj.autoOpenWhenOpenFail();
                return;
            }
        },
        /**
         * While racing, only sending, force-opening and logoff are handled; opens, keep-alives and
         * checks are ignored until a state change.
         */
        SM_TRING_SESSION {
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch (action) {
                    case ACTION_SEND_REQUEST:
                        // 还处于tring状态，发送的request可能会被缓存。
                        obj.sendRequestActionImpl((Request) actionData);
                        break;

                    case ACTION_FORCE_OPEN:
                        obj.forceOpenActionImpl();
                        break;

                    case ACTION_LOGOFF:
                        obj.logoffActionImpl((Runnable) actionData);
                        break;

                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                }
            }


        },
        SM_MASTER_SESSION {
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch (action) {
                    case ACTION_REGISTER:
                        obj.registerActionImpl();
                        break;

                    case ACTION_SEND_REQUEST:
                        // master sess是存在的，但此时可能未注册。
                        obj.sendRequestActionImpl((Request) actionData);
                        break;

                    case ACTION_FORCE_OPEN:
                        obj.forceOpenActionImpl();
                        break;

                    case ACTION_LOGOFF:
                        obj.logoffActionImpl((Runnable) actionData);
                        break;

                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                }
            }

            // Entering this state starts registration of the new master.
            void autoAct(final SessionManager obj) {
                obj.registerActionImpl();
                return;
            }
        },
        SM_MASTER_SESSION_REGISTERED {
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch (action) {
                    case ACTION_CHECK_CONNECTION:
                        obj.checkConnectionActionImpl(RuntimeManager.isBackground()?"background":"foreground");
                        break;

                    case ACTION_KEEP_ALIVE:
                        obj.keepAliveActionImpl((String) actionData);
                        break;

                    case ACTION_SEND_REQUEST:
                        // master sess是存在的
                        obj.sendRequestActionImpl((Request) actionData);
                        break;

                    case ACTION_FORCE_OPEN:
                        obj.forceOpenActionImpl();
                        break;

                    case ACTION_LOGOFF:
                        obj.logoffActionImpl((Runnable) actionData);
                        break;

                    case ACTION_CHECK_FAKE_CONNECTION:
                        obj.checkFakeConnectionActionImpl();
                        break;

                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                }
            }

            // Entering the registered state flushes requests cached while the session was not
            // ready.
            void autoAct(final SessionManager obj) {
                obj.sendCachedRequest();
            }
        },
        /**
         * Only login leaves this state. Any other action is ignored, and the client is told at
         * most once per 120 s: after a notice at t=0, an ignored action at t=60 s stays silent and
         * one at t=121 s notifies again.
         */
        SM_LOGOFF{
            @Override
            void act(final Action action, final Object actionData, final SessionManager obj) {
                switch(action) {
                    case ACTION_LOGIN:
                        obj.loginActionImpl();
                        break;
                    default:
                        KwaiLinkLog.e(TAG, name() + " ignore " + action);
                        long now = SystemClock.elapsedRealtime();
                        if (now - obj.mLastNotifyIgnoreActionLogoffTime > 120*1000) {
                            obj.mLastNotifyIgnoreActionLogoffTime = now;
                            KwaiLinkServiceBinder.getInstance().callbackIgnoreActionDueToLogoff();
                        }
                        break;
                }
            }
        };

        void act(final Action action, final Object actionData, final SessionManager obj) {
        }

        void autoAct(final SessionManager obj) {
        }
    }

    /**
     * Value holder for a connected server address, as returned by createEndpoint and
     * getMasterSessionServerAddress.
     */
    public static class Endpoint {
        private String protocol;
        private String ip;
        private int port;
        public Endpoint(String protocol, String ip, int port) {
            this.protocol = protocol;
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        public String getProtocol() {
            return protocol;
        }
    }
}
