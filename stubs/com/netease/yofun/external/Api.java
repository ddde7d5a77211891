/*
 * Stand-in for the channel host's API (the MuMu/yofun host program, with its sign-in, quit dialog and
 * billing, is not available here). It shows no UI: each call is answered on the main thread through the
 * registered HubAction. Login answers with a player made from the call (uid from the calling app's
 * package, a fresh token); quit and logout answer as asked; pay prints and keeps the order (lastOrder) and always
 * answers unpaid (cancelled).
 * The public fields choose the answers (a start or a test may change them).
 */
package com.netease.yofun.external;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import java.util.UUID;

public class Api {
    private static final Api INSTANCE = new Api();

    /** the code login answers with: 0 signed in, 9002 cancelled, 9003 network error... */
    public static int loginCode = 0;
    /** what the quit dialog answers: true = leave the game */
    public static boolean quitAnswer = true;
    /** the code pay answers with; the host never takes money here, so it is never 0 */
    public static final int PAY_CODE = 9002;
    /** the last order the host was asked to take */
    public static volatile PayInfo lastOrder;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private HubAction mAction;
    private Application mApplication;

    public static Api getInstance() {
        return INSTANCE;
    }

    public void applicationAttach(Application application) {
        mApplication = application;
    }

    public void applicationCreate(Application application) {
        mApplication = application;
    }

    public void splashCreate(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                mAction.onSplash();
            }
        });
    }

    /** the host is ready: init is answered at once, on the registering (main) thread */
    public void register(HubAction action) {
        mAction = action;
        mAction.onInit(0, "init success");
    }

    public void login(Activity activity) {
        final int code = loginCode;
        final UserInfo user = code == 0
                ? new UserInfo("mumu_" + Integer.toHexString(activity.getPackageName().hashCode()),
                UUID.randomUUID().toString(), "MuMu Player")
                : null;
        post(new Runnable() {
            @Override
            public void run() {
                mAction.onLogin(code, code == 0 ? "login success" : "", user);
            }
        });
    }

    public void logout(Activity activity) {
        post(new Runnable() {
            @Override
            public void run() {
                mAction.onLogout();
            }
        });
    }

    public void quit(Activity activity) {
        final boolean answer = quitAnswer;
        post(new Runnable() {
            @Override
            public void run() {
                mAction.onQuit(answer);
            }
        });
    }

    public void pay(Activity activity, final PayInfo payInfo) {
        lastOrder = payInfo;
        System.out.println("pay host: " + payInfo);
        post(new Runnable() {
            @Override
            public void run() {
                mAction.onPay(PAY_CODE, "pay cancelled", payInfo);
            }
        });
    }

    private void post(Runnable runnable) {
        if (mAction != null) {
            mHandler.post(runnable);
        }
    }
}
