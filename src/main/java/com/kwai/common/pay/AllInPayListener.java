/*
 * Result of a payment: the order id, or a failure code and message.
 */
package com.kwai.common.pay;

public interface AllInPayListener {
    void onSuccess(String orderId);

    void onFailure(int code, String msg);
}
