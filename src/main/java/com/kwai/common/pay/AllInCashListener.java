/*
 * Result of a cash-out: an order id on success, or a code and a message on failure.
 */
package com.kwai.common.pay;

public interface AllInCashListener {
    void onSuccess(String orderId);

    void onFailure(int code, String msg);
}
