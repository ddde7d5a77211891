package com.kwai.common.pay;

import com.google.gson.annotations.SerializedName;

/**
 * The SDK server's verdict on a channel payment: paid only when "result" is 1 and "paid" true.
 */
public class PayVerifyResponse {
    private int result;
    private boolean paid;
    @SerializedName("order_id")
    private String orderId;

    public boolean isPaid() {
        return result == 1 && paid;
    }

    public String getOrderId() {
        return orderId;
    }
}
