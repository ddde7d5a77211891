/*
 * Answers cash-out requests without doing any. cash posts failure 2002 to the listener on the UI
 * thread, showCashList only logs, and init has nothing to set up.
 */
package com.kwai.common.plugins.router;

import android.app.Activity;

import com.kwai.common.internal.log.Flog;
import com.kwai.common.pay.AllInCashListener;
import com.kwai.common.utils.ThreadUtil;

/**
 * Cash-out. The MuMu channel pays nothing out: every request fails.
 */
public class KwaiCashDispatcher {
    private static final KwaiCashDispatcher INSTANCE = new KwaiCashDispatcher();

    public static KwaiCashDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void cash(Activity activity, String amount, int type, final AllInCashListener listener) {
        // The failure is delivered through the UI thread; with a null listener nothing is heard.
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFailure(2002, "cash not supported");
                }
            }
        });
    }

    public void showCashList(Activity activity, String code) {
        Flog.d("KwaiCashDispatcher", "cash list not supported");
    }
}
