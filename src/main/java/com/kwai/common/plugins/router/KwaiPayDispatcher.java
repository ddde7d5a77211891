/*
 * Routes a payment through the IPay plugin found by init and reports the outcome to the listener
 * kept from the latest pay call. When the channel reports a payment, verify asks the server on a
 * worker thread, and only a paid answer becomes onSuccess; every other outcome goes through
 * onPayFail. init must run after the plugins are loaded, or mPay stays null and every pay fails.
 */
package com.kwai.common.plugins.router;

import android.text.TextUtils;

import com.kwai.common.ICallback;
import com.kwai.common.internal.net.KwaiHttp;
import com.kwai.common.pay.AllInPayListener;
import com.kwai.common.pay.PayRequest;
import com.kwai.common.pay.PayVerifyResponse;
import com.kwai.common.pay.ProductRequest;
import com.kwai.common.pay.ProductResponse;
import com.kwai.common.pay.TraceIdManager;
import com.kwai.common.pay.model.PayModel;
import com.kwai.common.plugins.PluginsManager;
import com.kwai.common.plugins.interfaces.IPay;
import com.kwai.common.utils.DataUtil;
import com.kwai.common.utils.ThreadUtil;

import java.util.List;

/**
 * Payments: the channel's IPay takes the order, and the server must confirm it before the game
 * is told it is paid.
 */
public class KwaiPayDispatcher {
    private static final KwaiPayDispatcher INSTANCE = new KwaiPayDispatcher();
    /**
     * Set only by init; null means no payment plugin is loaded.
     */
    private IPay mPay;
    /**
     * One listener serves the whole dispatcher. A second pay replaces it, so results of an earlier
     * payment reach the newest listener.
     */
    private AllInPayListener mListener;

    public static KwaiPayDispatcher getInstance() {
        return INSTANCE;
    }

    public void init() {
        mPay = PluginsManager.getInstance().getPluginInstance(IPay.class);
    }

    public void pay(PayModel payModel, AllInPayListener listener) {
        mListener = listener;
        // verify later sends this trace id with the check, so it must exist before the channel can
        // report back.
        TraceIdManager.getInstance().generatePayTraceId();
        // A missing plugin, or one that does not list "pay", fails at once with 2002, and the
        // channel is never called.
        if (mPay == null || !mPay.isMethodSupport("pay")) {
            onPayFail(2002, "pay not supported");
            return;
        }
        mPay.pay(payModel);
    }

    /**
     * Asks the server for the products of the ids given (of the kind isSubscription names when
     * the list is empty); the list, of ProductResponse.Product, reaches callback on the UI thread.
     */
    public <T> void queryProductDetails(List<String> productIds, boolean isSubscription, final ICallback<List<T>> callback) {
        // For example, ids ["gold_1","gold_2"] become "gold_1,gold_2" in one parameter.
        KwaiHttp.ins().create(ProductRequest.class)
                .query(DataUtil.getAppId(), TextUtils.join(",", productIds), isSubscription)
                .subscribe(new KwaiHttp.KwaiHttpSubscriber<ProductResponse>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResponse(ProductResponse response) {
                        if (callback == null) {
                            return;
                        }
                        if (response != null && response.isSuccess()) {
                            // T must be ProductResponse.Product; the double cast itself checks
                            // nothing.
                            callback.onSuccess((List<T>) (List<?>) response.getProducts());
                        } else {
                            // A null response is reported like a network error, 1000; otherwise
                            // the server's own result code and message pass through.
                            callback.onFailure(response == null ? 1000 : response.getResult(),
                                    response == null ? "net error" : response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (callback != null) {
                            // Transport failures always map to 1000.
                            callback.onFailure(1000, "net error");
                        }
                    }
                });
    }

    /**
     * Asks the server about a payment the channel reported done (call it off the UI thread).
     */
    public void verify(final String channel, final String payResult) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                PayVerifyResponse response = null;
                try {
                    // The current login's game id goes along with the pay result and the trace id
                    // made by pay.
                    response = KwaiHttp.ins().create(PayRequest.class)
                            .verify(DataUtil.getAppId(), channel, payResult, KwaiUserDispatcher.getInstance().getGameId(),
                                    TraceIdManager.getInstance().getPayTraceId()).execute();
                } catch (Exception e) {
                    // A request that throws is reported as 1000.
                    onPayFail(1000, "net error");
                    return;
                }
                // isPaid needs both result 1 and paid true; anything else, including a null reply,
                // becomes 3002.
                if (response != null && response.isPaid()) {
                    final String orderId = response.getOrderId();
                    // The order id is copied into a final local so the UI-thread task can read it.
                    ThreadUtil.executeUI(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null) {
                                mListener.onSuccess(orderId);
                            }
                        }
                    });
                } else {
                    onPayFail(3002, "unpaid");
                }
            }
        });
    }

    /**
     * Posts the failure to the current listener on the UI thread; before any pay call there is no
     * listener, and nothing happens.
     */
    public void onPayFail(final int code, final String msg) {
        ThreadUtil.executeUI(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, so a pay call made in between redirects
                // this result.
                if (mListener != null) {
                    mListener.onFailure(code, msg);
                }
            }
        });
    }
}
