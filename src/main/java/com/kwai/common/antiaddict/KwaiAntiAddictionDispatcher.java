/*
 * Singleton that registers one login task. Each hosted login bumps a session number and starts a
 * chain of status queries. Each successful answer refreshes the cached AddictionInfo, tells the
 * delegate and any listener, may force a logout, and otherwise schedules the next query on the UI
 * thread. Polling continues only while the session is unchanged and the user is still logged in.
 */
package com.kwai.common.antiaddict;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.bean.UserStatusBean;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.ISdk;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.allin.client.AntiAddictClient;

/**
 * Anti-addiction, hosted by AllIn when the channel asks for it: after each login the user status
 * is polled (every "interval" seconds the server names); each answer goes to the game's delegate,
 * and a player with no game time left (addiction status not 0) is logged out.
 */
public class KwaiAntiAddictionDispatcher {
    private static final String TAG = "AntiAddiction";
    private static final KwaiAntiAddictionDispatcher INSTANCE = new KwaiAntiAddictionDispatcher();
    /**
     * The last addiction block received. Answers that omit the block keep it, and it is null until
     * the first one arrives.
     */
    private AddictionInfo mInfo;
    /**
     * Makes init idempotent, so the login task is registered only once.
     */
    private boolean mInit;
    /**
     * Identifies the current polling chain. A pending poll whose captured session no longer
     * matches stops at its next check.
     */
    private int mSession;

    public static KwaiAntiAddictionDispatcher getIns() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (mInit) {
            return;
        }
        mInit = true;
        TaskDespatchManager.registerTask(new TaskDespatchManager.Task() {
            @Override
            public void onLoginSuccess() {
                if (isHosted()) {
                    // Pre-increment gives the new chain a fresh id: moving to session 3 makes a
                    // delayed query captured with 2 stop.
                    query(++mSession, null);
                }
            }
        });
    }

    private boolean isHosted() {
        ISdk sdk = PluginsManager.getInstance().getPluginInstance(ISdk.class);
        // With no ISdk plugin, AllIn hosts anti-addiction by default.
        return sdk == null || sdk.needHostingAddictionByAllIn();
    }

    public AddictionInfo getAddictionInfo() {
        return mInfo;
    }

    /**
     * Asks the server for the player's status; the answer also goes to listener, when given.
     */
    public void query(final AllInRealNameListener listener) {
        // Uses the current session, so a successful answer may schedule the next poll just as a
        // login-started query does.
        query(mSession, listener);
    }

    private void query(final int session, final AllInRealNameListener listener) {
        KwaiHttp.KwaiHttpDescriber<UserStatusBean> request = MockUserModel.getInstance()
                .requestUserStatus(TraceIdManager.getInstance().getTraceId(), MockLoginModel.getInstance().getGameId());
        // A null request is reported to the listener as 2001, "not login".
        if (request == null) {
            if (listener != null) {
                listener.onResult(2001, "not login", null);
            }
            return;
        }
        request.subscribe(new KwaiHttp.KwaiHttpSubscriber<UserStatusBean>() {
            @Override
            public void onResponse(UserStatusBean bean) {
                // A failed or null reply leaves the cache alone and schedules nothing, so the
                // polling chain ends here. A null bean maps to 1000.
                if (bean == null || !bean.isSuccess()) {
                    if (listener != null) {
                        listener.onResult(bean == null ? 1000 : bean.getResult(), "query fail", null);
                    }
                    return;
                }
                handle(session, bean, listener);
            }

            @Override
            public void onFailure(Exception e) {
                Flog.w(TAG, "status failed: " + e.getMessage());
                // A network failure also ends the chain, since only handle schedules the next
                // query.
                if (listener != null) {
                    listener.onResult(1000, "net error", null);
                }
            }
        });
    }

    private void handle(final int session, UserStatusBean bean, AllInRealNameListener listener) {
        UserStatusBean.ActionsBean actions = bean.getActions();
        UserStatusBean.ActionsBean.AddictionBean addiction = actions == null ? null : actions.getAddiction();
        if (addiction != null) {
            mInfo = new AddictionInfo(addiction.getStatus(), addiction.getGameTimeLeft(), addiction.isCertificated(),
                    addiction.getTitle(), addiction.getMessage());
        }
        AllInAntiAddictDelegate delegate = AntiAddictClient.getDelegate();
        // The delegate gets the cached info even when this answer had no addiction block.
        if (delegate != null && mInfo != null) {
            delegate.didAddictInfoUpdate(mInfo);
        }
        if (listener != null) {
            // Certification is judged on the cached info; if there is none, the listener gets 2003
            // and null.
            boolean certificated = mInfo != null && mInfo.isCertificated();
            listener.onResult(certificated ? 0 : 2003, certificated ? "certificated" : "not certificated", mInfo);
        }
        // Status 1 with gameTimeLeft 0 logs out and returns before any rescheduling. Status 0
        // never logs out, whatever the time left.
        if (addiction != null && addiction.getStatus() != 0 && addiction.getGameTimeLeft() <= 0) {
            Flog.d(TAG, "no game time left, logout");
            if (delegate != null) {
                delegate.forceLogout();
            }
            KwaiUserDispatcher.getInstance().forceLogout();
            return;
        }
        // An interval of 0 or less stops polling; an older session or a logged-out user stops it
        // too.
        if (bean.getInterval() > 0 && session == mSession && MockLoginModel.getInstance().isLogin()) {
            // The interval is in seconds, and 1000L makes the product a long: 60 gives a 60000 ms
            // delay.
            ThreadUtil.executeUIDelay(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the delay ends, since a logout or a new login may have
                    // happened in the meantime.
                    if (session == mSession && MockLoginModel.getInstance().isLogin()) {
                        query(session, null);
                    }
                }
            }, bean.getInterval() * 1000L);
        }
    }
}
