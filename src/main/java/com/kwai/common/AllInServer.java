package com.kwai.common;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.login.LoginRequest;
import com.kwai.common.login.LoginResponse;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.plugins.router.KwaiPayDispatcher;
import com.kwai.common.plugins.router.KwaiUserDispatcher;
import com.kwai.common.user.account.AccountModel;
import com.kwai.common.utils.DataUtil;

/**
 * The SDK server's verdicts on channel results: a channel login is verified before the game
 * hears of it, and so is a channel payment.
 */
public class AllInServer {
    private static final String TAG = "AllInServer";
    private static final AllInServer INSTANCE = new AllInServer();

    public static AllInServer getInstance() {
        return INSTANCE;
    }

    /**
     * Verifies a channel login (blocking: call it off the UI thread). Success logs the game in,
     * unless the server asks for real-name certification first; the response is returned so the
     * channel can act on that.
     */
    public LoginResponse checkUserInfoAsync(String channel, String userInfo, boolean isRefresh) {
        LoginResponse response;
        try {
            response = KwaiHttp.ins().create(LoginRequest.class)
                    .verify(DataUtil.getAppId(), channel, userInfo, DataUtil.getDeviceId(),
                            TraceIdManager.getInstance().getLoginTraceId()).execute();
        } catch (Exception e) {
            Flog.w(TAG, "login verify failed: " + e.getMessage());
            onLoginFail(1000, "net error");
            return null;
        }
        if (response == null || !response.isSuccess()) {
            onLoginFail(response == null ? 1000 : response.getResult(), response == null ? "empty response" : response.getErrorMsg());
            return response;
        }
        if (response.isNeedCertification()) {
            Flog.d(TAG, "login needs certification");
            return response;
        }
        KwaiUserDispatcher.getInstance().onLoginSuccess(
                new AccountModel(response.getGameId(), response.getGameToken(), response.isNewUser()));
        return response;
    }

    public void onLoginFail(int code, String msg) {
        KwaiUserDispatcher.getInstance().onError(code, msg);
        TaskDespatchManager.onLoginFail(code, msg);
    }

    public void onLoginOut() {
        KwaiUserDispatcher.getInstance().onLogout();
    }

    /**
     * A channel payment is only good once the server confirms it.
     */
    public void checkPayInfo(String channel, String payResult, String extra) {
        KwaiPayDispatcher.getInstance().verify(channel, payResult);
    }

    public void onPayFail(int code, String msg) {
        KwaiPayDispatcher.getInstance().onPayFail(code, msg);
    }
}
