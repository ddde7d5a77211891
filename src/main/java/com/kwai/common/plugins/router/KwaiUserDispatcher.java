/*
 * Routes the game's account requests through one shared instance. Login, switch and logoff go to
 * the channel plugin only when it reports the method as supported; otherwise the game's listener
 * is answered here with an error code or a local logout. The last non-null listener given to
 * login, logoff or refreshToken is kept, and every result callback answers it. switchLogin sets a
 * flag so that the next onLoginSuccess is reported as an account switch; login and onError clear
 * that flag. Results first update MockLoginModel or MockUserModel, then are posted through post.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;

import com.kwai.common.TaskDespatchManager;
import com.kwai.common.antiaddict.AllInRealNameListener;
import com.kwai.common.antiaddict.KwaiAntiAddictionDispatcher;
import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.report.model.Report;
import com.kwai.common.internal.report.model.ReportModel;
import com.kwai.common.internal.router.KwaiRouter;
import com.kwai.common.internal.router.KwaiRouterCatalog;
import com.kwai.common.mock.login.model.MockLoginModel;
import com.kwai.common.mock.user.model.MockUserModel;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.plugins.IUserImpl;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.user.AllInExtendListener;
import com.kwai.common.user.AllInUserListener;
import com.kwai.common.user.UserType;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.user.account.BindResult;
import com.kwai.common.utils.ThreadUtil;
import com.kwai.opensdk.MultiGame;
import com.kwai.opensdk.common.Constant;

import java.util.Map;

/**
 * Account calls: hands login and logoff to the channel's IUserImpl and answers the game's
 * listener (kept from login) with what AllInServer made of the channel's result. All answers
 * arrive on the UI thread.
 */
public class KwaiUserDispatcher {
    private static final String TAG = "KwaiUserDispatcher";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final KwaiUserDispatcher INSTANCE = new KwaiUserDispatcher();
    /** Function not offered by this channel. */
    public static final int CODE_NOT_SUPPORT = 2002;
    /**
     * Sent by refreshToken when MockLoginModel reports that no one is logged in.
     */
    public static final int CODE_NOT_LOGIN = 2001;

    /**
     * Looked up from PluginsManager and stays null when no plugin is found; userImpl retries the
     * lookup on each call while it is null.
     */
    private IUserImpl mUserImpl;
    /**
     * Shared by all result callbacks and by bind; it is replaced only when a caller passes a
     * non-null listener.
     */
    private AllInUserListener mListener;
    /**
     * True from switchLogin until the next onLoginSuccess or onError; login resets it so that a
     * plain login never reports as a switch.
     */
    private boolean mSwitching;

    public static KwaiUserDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
        mUserImpl = PluginsManager.getInstance().getPluginInstance(IUserImpl.class);
    }

    /**
     * Returns null both when there is no plugin and when the plugin rejects the method name. For
     * example, userImpl("logoff") with a plugin that does not support logoff returns null, so
     * logoff does a local logout instead.
     */
    private IUserImpl userImpl(String method) {
        if (mUserImpl == null) {
            init();
        }
        return mUserImpl != null && mUserImpl.isMethodSupport(method) ? mUserImpl : null;
    }

    public String getGameId() {
        return MockLoginModel.getInstance().getGameId();
    }

    public AllInUserListener getListener() {
        return mListener;
    }

    /**
     * @param withChannel false for a stand-alone (offline) login, which this channel does not offer
     */
    public boolean login(AllInUserListener listener, UserType.Login type, boolean withChannel) {
        // A null listener keeps the one stored earlier, which then receives this call's answer.
        if (listener != null) {
            mListener = listener;
        }
        mSwitching = false;
        IUserImpl impl = userImpl("login");
        // A missing channel login and a stand-alone request both get the same CODE_NOT_SUPPORT
        // error, posted to the listener, and the method returns false.
        if (impl == null || !withChannel) {
            onError(CODE_NOT_SUPPORT, "login type not supported: " + type);
            return false;
        }
        Flog.d(TAG, "login " + type + " trace " + TraceIdManager.getInstance().generateLoginTraceId());
        // The outcome arrives later through onLoginSuccess or onError; returning true only means
        // the request reached the channel.
        impl.login();
        return true;
    }

    public void logoff(AllInUserListener listener) {
        if (listener != null) {
            mListener = listener;
        }
        IUserImpl impl = userImpl("logoff");
        if (impl != null) {
            impl.logoff();
        } else {
            // With no channel logoff, the logout is local: stored login and user info are cleared
            // and onLogout is posted.
            onLogout();
        }
    }

    public void switchLogin() {
        switchLogin(UserType.Login.CHANNEL);
    }

    /**
     * Shows the channel login again; the new account is answered with onSwitchAccount.
     */
    public void switchLogin(UserType.Login login) {
        IUserImpl impl = userImpl("login");
        if (impl == null) {
            onError(CODE_NOT_SUPPORT, "switch not supported");
            return;
        }
        // Set before impl.login, so a result delivered straight from inside that call is still
        // seen as a switch.
        mSwitching = true;
        impl.login();
    }

    public void refreshToken(AllInUserListener listener) {
        if (listener != null) {
            mListener = listener;
        }
        // No server request is made; the answer is built from the stored login.
        if (!MockLoginModel.getInstance().isLogin()) {
            onError(CODE_NOT_LOGIN, "not login");
            return;
        }
        // The stored game id and game token fill the model's user id and token, and newUser is
        // false.
        final AccountModel model = new AccountModel(MockLoginModel.getInstance().getGameId(),
                MockLoginModel.getInstance().getGameToken(), false);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onSuccess(model);
                }
            }
        });
    }

    public void showAccountCenter(Activity activity) {
        // Opens the web page for user center URL index 0; realNameRegister uses index 1.
        KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB).with("webview_url", Constant.getUserCenterUrl(0)).request();
    }

    public boolean bind() {
        return bind(UserType.Login.PHONE);
    }

    /**
     * The MuMu channel binds no other account type: the listener gets a failed bind result.
     */
    public boolean bind(UserType.Login login) {
        // The return value false is given at once, and the failed result reaches onBindResult
        // later on the main thread.
        final BindResult result = new BindResult(CODE_NOT_SUPPORT, "bind not supported: " + login);
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onBindResult(CODE_NOT_SUPPORT, result);
                }
            }
        });
        return false;
    }

    public void queryAntiAddiction(AllInRealNameListener listener) {
        KwaiAntiAddictionDispatcher.getIns().query(listener);
    }

    /**
     * Answers with the player's real-name state; an uncertified player also gets the
     * certification page.
     */
    public void realNameRegister(final AllInRealNameListener listener) {
        KwaiAntiAddictionDispatcher.getIns().query(new AllInRealNameListener() {
            @Override
            public void onResult(int code, String msg, com.kwai.common.antiaddict.AddictionInfo info) {
                // On code 2003 the page is requested before the caller's listener is answered;
                // every code, including 2003, is passed to the listener unchanged.
                if (code == 2003) {
                    KwaiRouter.getInstance().get(KwaiRouterCatalog.ACTIVITY_WEB)
                            .with("webview_url", Constant.getUserCenterUrl(1)).request();
                }
                if (listener != null) {
                    listener.onResult(code, msg, info);
                }
            }
        });
    }

    public void gameExtend(String gameId, String sign, String data, final AllInExtendListener listener) {
        // Ignores all of its arguments and posts CODE_NOT_SUPPORT with null data.
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(CODE_NOT_SUPPORT, "not supported", null);
                }
            }
        });
    }

    public void reportExtraData(ReportModel reportModel) {
        if (reportModel == null) {
            return;
        }
        Map<String, String> params = reportModel.getParams();
        // game_id is put into the map returned by getParams before the report is sent. The event
        // name is the report type appended to the prefix; for example, type "role" gives
        // "allin_sdk_extra_data_role".
        params.put("game_id", getGameId());
        Report.report("allin_sdk_extra_data_" + reportModel.getReportType(), params);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        TaskDespatchManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    // ---- results, from AllInServer ----

    public void onLoginSuccess(final AccountModel model) {
        // Login state is stored before the answer is posted, so the listener's code can already
        // read it.
        MockLoginModel.getInstance().onLogin(model.getSdkUserId(), model.getSdkToken());
        MultiGame.getInstance().onLogin(model.getSdkUserId());
        // The flag is read and cleared now. The posted runnable uses this copy, so a login started
        // before it runs cannot change which callback gets this result.
        final boolean switching = mSwitching;
        mSwitching = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    if (switching) {
                        mListener.onSwitchAccount(model);
                    } else {
                        mListener.onSuccess(model);
                    }
                }
            }
        });
        // Runs on the calling thread; the listener answer is only queued and is not waited for.
        TaskDespatchManager.onLoginSuccess();
    }

    public void onError(final int code, final String msg) {
        // Any error, including one from login or bind paths, cancels a pending switch.
        mSwitching = false;
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onError(code, msg);
                }
            }
        });
    }

    public void onLogout() {
        // Stored login and cached user info are cleared before the listener hears of the logout.
        MockLoginModel.getInstance().onLogout();
        MockUserModel.getInstance().clearUserInfo();
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLogout();
                }
            }
        });
    }

    /**
     * Anti-addiction ends the session: the channel logs out too.
     */
    public void forceLogout() {
        // Passing null keeps the stored listener, so the game hears the logout through its
        // existing callback.
        logoff(null);
    }

    /**
     * Every listener answer in this class is posted to the main thread's queue through this
     * method, never called inline.
     */
    private static void post(Runnable runnable) {
        ThreadUtil.executeUI(runnable);
    }
}
