package com.kwai.common.pay.model;

/**
 * The pay request as the game sends it: a JSON object whose biz_content holds the order.
 */
public class PayModel {
    private final String data;

    public PayModel(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
