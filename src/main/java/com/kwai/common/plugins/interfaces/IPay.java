/*
 * The channel's payment plugin: the calls it supports, extra data, and placing an order.
 */
package com.kwai.common.plugins.interfaces;

import com.kwai.common.pay.model.PayModel;

import java.util.Map;

public interface IPay {
    boolean isMethodSupport(String methodName);

    Map<String, String> getExtraData();

    void pay(PayModel payModel);
}
